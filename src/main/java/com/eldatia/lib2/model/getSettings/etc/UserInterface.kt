/*
 * Holds two Gson-mapped flags, each defaulting to true when constructed in Kotlin without it.
 */
package com.eldatia.lib2.model.getSettings.etc

import com.google.gson.annotations.SerializedName

data class UserInterface( // настройки интерфейса
        @SerializedName("always_show_store_detail") val alwaysShowStoreDetail: Boolean = true,
        @SerializedName("show_map") val showMap: Boolean = true
)
