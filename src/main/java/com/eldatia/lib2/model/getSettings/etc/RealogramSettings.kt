/*
 * Holds one integer value read from the JSON key other.
 */
package com.eldatia.lib2.model.getSettings.etc

import com.google.gson.annotations.SerializedName

data class RealogramSettings(
        @SerializedName("other") val other: Int
)
