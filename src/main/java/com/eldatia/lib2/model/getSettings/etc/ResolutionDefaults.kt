/*
 * Gson maps JSON keys width, height and compression onto three immutable integer fields.
 */
package com.eldatia.lib2.model.getSettings.etc

import com.google.gson.annotations.SerializedName

data class ResolutionDefaults( // разрешение фото
        @SerializedName("width") val width: Int,
        @SerializedName("height") val height: Int,
        @SerializedName("compression") val compression: Int
)
