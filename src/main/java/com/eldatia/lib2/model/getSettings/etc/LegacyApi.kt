/*
 * Holds four on/off flags read from JSON; only sos defaults to false, and the other three default
 * to true.
 */
package com.eldatia.lib2.model.getSettings.etc

import com.google.gson.annotations.SerializedName

data class LegacyApi(
        @SerializedName("sos") val sos: Boolean = false,
        @SerializedName("realogram") val realogram: Boolean = true,
        @SerializedName("photos_result") val photosResult: Boolean = true,
        @SerializedName("close_visit") var closeVisit: Boolean = true
)
