/*
 * Realm entity holding one metric row, filled by Gson from snake_case JSON keys. A missing key
 * keeps its default value.
 */
package com.eldatia.lib2.model.v1.getTasks.entities

import com.google.gson.annotations.SerializedName
import io.realm.RealmObject
import java.io.Serializable

open class Kpis(
    @SerializedName("metric_pk")
    var id: String? = null,
    @SerializedName("name")
    var name: String? = null,
    @SerializedName("metric_type")
    var metricType: String? = null,
    @SerializedName("plan_value")
    var planValue: Double = 0.0,
    @SerializedName("matrix_type")
    var matrixType: String? = null,
    @SerializedName("fact_value")
    var factValue: Double? = null,
    @SerializedName("percentage")
    var percentage: Double? = null,
    @SerializedName("score_value")
    var scoreValue: Long? = null

): RealmObject(), Serializable
