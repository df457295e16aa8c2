/*
 * Groups a plan value with lists of metric errors, realo items and planogram items, all bound by
 * Gson. The JSON key plan_value fills the property named plan.
 */
package com.eldatia.lib2.model.v1.visits.widgets.entities

import com.google.gson.annotations.SerializedName
import java.io.Serializable

open class WidgetPlanoData(
        @SerializedName("plan_value")
        var plan: Double? = null,
        @SerializedName("metric_errors")
        var metricErrors: List<WidgetPlanoMetricError>? = null,
        @SerializedName("realo_items")
        var realoItems: List<WidgetPlanoRealoItems>? = null,
        @SerializedName("planogram_items")
        var planogramItems: List<WidgetPlanoPlanogramItem>? = null
) : Serializable
