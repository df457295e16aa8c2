/*
 * Holds the ResolutionDefaults object that Gson reads from key default.
 */
package com.eldatia.lib2.model.getSettings.etc

import com.google.gson.annotations.SerializedName

data class ResolutionSettings( // разрешение фото
        @SerializedName("default") val default: ResolutionDefaults
)
