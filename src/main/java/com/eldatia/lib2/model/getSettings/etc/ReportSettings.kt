/*
 * Holds six integer report options read from JSON; the keys by-photo, by-scene and by-visit use
 * hyphens and the rest use underscores, and Kotlin callers must pass all six.
 */
package com.eldatia.lib2.model.getSettings.etc

import com.google.gson.annotations.SerializedName

data class ReportSettings(
        @SerializedName("by-photo") val by_photo: Int,
        @SerializedName("by-scene") val by_scene: Int,
        @SerializedName("by-visit") val by_visit: Int,
        @SerializedName("show_availability") val show_availability: Int,
        @SerializedName("min_number_fact_faces") val min_number_fact_faces: Int,
        @SerializedName("availability_column") val availability_column: Int
)
