/*
 * Holds the geolocation error settings read from JSON: a threshold defaulting to 500 and an
 * optional visit-blocking mode.
 */
package com.eldatia.lib2.model.getSettings.etc

import com.google.gson.annotations.SerializedName

data class GeolocationError(
    @SerializedName("thershold") var threshold: Int = 500,
    @SerializedName("block_visit") var blockVisit: BlockVisitType? = null
) {
    enum class BlockVisitType {
        @SerializedName("full") FULL,
        @SerializedName("part") PART
    }
}
