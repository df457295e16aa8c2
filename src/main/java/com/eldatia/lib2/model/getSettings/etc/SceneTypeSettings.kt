/*
 * Holds one integer that Gson reads from the JSON key filter.
 */
package com.eldatia.lib2.model.getSettings.etc

import com.google.gson.annotations.SerializedName

data class SceneTypeSettings(
        @SerializedName("filter") val filter: Int
)
