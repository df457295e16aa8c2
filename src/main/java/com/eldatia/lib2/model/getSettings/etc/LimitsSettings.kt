/*
 * Holds the visit and free_size integer limits read from JSON.
 */
package com.eldatia.lib2.model.getSettings.etc

import com.google.gson.annotations.SerializedName

data class LimitsSettings(
        @SerializedName("visit") val visit: Int,
        @SerializedName("free_size") val freeSize: Int
)
