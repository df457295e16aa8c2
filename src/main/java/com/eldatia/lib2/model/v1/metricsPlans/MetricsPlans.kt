/*
 * Wraps one decoded page of MetricsPlan items with limit, count, offset and total, each defaulting
 * to zero.
 */
package com.eldatia.lib2.model.v1.metricsPlans

import com.google.gson.annotations.SerializedName

open class MetricsPlans(
    @SerializedName("items")
    var items: List<MetricsPlan>,
    @SerializedName("limit")
    var limit: Long = 0,
    @SerializedName("count")
    var count: Long = 0,
    @SerializedName("offset")
    var offset: Long = 0,
    @SerializedName("total")
    var total: Long = 0
)
