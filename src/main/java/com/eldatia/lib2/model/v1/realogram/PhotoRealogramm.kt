/*
 * Holds one page of realogram widget items together with an optional status-to-color list, mapped
 * from snake_case JSON keys through Gson annotations.
 */
package com.eldatia.lib2.model.v1.realogram

import com.google.gson.annotations.SerializedName
import com.eldatia.lib2.model.v1.realogram.entities.StatusColorEntity
import com.eldatia.lib2.model.v1.visits.widgets.entities.WidgetPlanoRealoItems

import java.io.Serializable

/**
 * The paging fields default to 0 only when built from Kotlin code, but they stay nullable, so
 * readers must still handle null.
 */
open class PhotoRealogramm(
    @SerializedName("data")
    var `data`: List<WidgetPlanoRealoItems>,
    @SerializedName("status_map")
    var statusMap: List<StatusColorEntity>?,
    @SerializedName("limit")
    var limit: Long? = 0L,
    @SerializedName("count")
    var count: Long? = 0L,
    @SerializedName("offset")
    var offset: Long? = 0L,
    @SerializedName("total")
    var total: Long? = 0L
) : Serializable
