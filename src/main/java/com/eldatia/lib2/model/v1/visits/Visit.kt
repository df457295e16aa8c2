/*
 * Gson-mapped visit record. Each property is bound to the snake_case JSON key named in its
 * annotation, and nested attributes carry photos and store data.
 */
package com.eldatia.lib2.model.v1.visits

import com.google.gson.annotations.SerializedName
import com.eldatia.lib2.model.v1.visits.entities.VisitAttributes

import java.io.Serializable

class Visit : Serializable {
    @SerializedName("id")
    var id: String = ""

    @SerializedName("store_id")
    var storeId: Long = 0

    @SerializedName("external_visit_id")
    var externalVisitId: String? = null

    /**
     * Coordinates and time fields stay as raw strings; nothing here parses them.
     */
    @SerializedName("lat")
    var lat: String? = null

    @SerializedName("lon")
    var lon: String? = null

    @SerializedName("device_time")
    var deviceTime: String? = null

    @SerializedName("timestamp")
    var timestamp: String? = null

    @SerializedName("dt_start")
    var dtStart: String? = null

    @SerializedName("dt_fin")
    var dtFin: String? = null

    @SerializedName("dt_update")
    var dtUpdate: String? = null

    @SerializedName("user_id")
    var userId: Long? = null

    @SerializedName("attributes")
    var attributes: VisitAttributes? = null
}
