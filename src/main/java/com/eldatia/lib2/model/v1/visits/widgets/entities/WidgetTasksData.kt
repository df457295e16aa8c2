/*
 * Per-task summary that pairs a WidgetTotal with a list of WidgetData.
 */
package com.eldatia.lib2.model.v1.visits.widgets.entities

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * widgetData is filled from the JSON key matrices, not from a key matching its name.
 */
open class WidgetTasksData(
    @SerializedName("task_id")
    var taskId: String? = null,

    @SerializedName("total")
    var total: WidgetTotal? = null,

    @SerializedName("matrices")
    var widgetData: List<WidgetData>? = null
): Serializable
