/*
 * Holds the numeric totals of a task summary, held as total in WidgetTasksData.
 */
package com.eldatia.lib2.model.v1.visits.widgets.entities

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Each field defaults to 0.0, so a key absent from the JSON reads as zero, not null.
 */
open class WidgetTotal(
    @SerializedName("value")
    var value: Double? = 0.0,

    @SerializedName("diff")
    var diff: Double? = 0.0,

    @SerializedName("percent")
    var percent: Double? = 0.0,

    @SerializedName("matched")
    var matched: Double? = 0.0,

    @SerializedName("plan")
    var plan: Double? = 0.0
): Serializable
