/*
 * Carries one metric's plan and fact figures as Gson reads them, with the metric_pk key mapped
 * onto id.
 */
package com.eldatia.lib2.model.v1.getPhotoResult.entities

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * planValue is nullable, so a missing plan stays distinguishable from zero, while the fact and
 * percentage fields fall back to 0.0 and is_empty to false.
 */
open class PhotoResultKpis(
    @field:SerializedName("metric_pk") var id: String? = null,
    @field:SerializedName("name") var name: String? = null,
    @field:SerializedName("metric_type") var metricType: String? = null,
    @field:SerializedName("plan_value") var planValue: Double? = null,
    @field:SerializedName("matrix_type") var matrixType: String? = null,
    @field:SerializedName("fact_value") var factValue: Double = 0.0,
    @field:SerializedName("percentage") var percentage: Double = 0.0,
    @field:SerializedName("percentage_average") var percentageAverage: Double = 0.0,
    @field:SerializedName("is_empty") var is_empty: Boolean = false)
    : Serializable
