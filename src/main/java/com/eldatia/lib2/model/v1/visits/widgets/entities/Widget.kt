/*
 * Gson-mapped widget holding params, widget-level data rows and per-task data rows, with lookups
 * that pick one data row by matrix type and optionally by task id.
 */
package com.eldatia.lib2.model.v1.visits.widgets.entities

import com.google.gson.annotations.SerializedName

import java.io.Serializable

open class Widget : Serializable {
    @SerializedName("widget_type")
    var widgetType: String? = null

    @SerializedName("params")
    var params: List<WidgetParams>? = null

    @SerializedName("widget_data")
    var widgetData: List<WidgetData>? = null

    @SerializedName("widget_tasks_data")
    var widgetTasksData: List<WidgetTasksData>? = null

    /**
     * The null default matches only rows whose matrixType is null, not any row.
     */
    fun getByMatrixType(matrixType: String? = null): WidgetData? {
        return widgetData?.firstOrNull { it.matrixType == matrixType }
    }

    // Looks in the task's own data first, then falls back to the widget-level data
    fun getByMatrixTypeAndTaskId(
            matrixType: String? = null,
            taskId: String
    ): WidgetData? {
        // The fallback also applies when the task exists but lacks that type: task "t1" holding
        // only "a", asked for "b", returns the widget-level "b" row.
        return widgetTasksData?.firstOrNull { it.taskId == taskId }?.widgetData?.firstOrNull { it.matrixType == matrixType }
                ?: getByMatrixType(matrixType)
    }
}
