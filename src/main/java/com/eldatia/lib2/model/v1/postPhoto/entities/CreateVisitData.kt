/*
 * Holds the data for creating a visit, with Gson field names, and turns it into createVisit
 * request parameters. The secondary constructor receives tasks as a JSON string and parses it into
 * PhotoTask objects. Device info is filled in for every instance, and getParams passes it along
 * with the other fields.
 */
package com.eldatia.lib2.model.v1.postPhoto.entities

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken
import com.eldatia.lib2.api.services.online.IService
import com.eldatia.lib2.app.AppApp
import com.eldatia.lib2.model.app.Deviceinfo
import com.eldatia.lib2.model.v1.getPhotoResult.entities.PhotoResultTask
import java.io.Serializable

open class CreateVisitData() : Serializable {

    @SerializedName("deviceinfo")
    var deviceinfo:Deviceinfo = Deviceinfo(AppApp.get().context)

    @SerializedName("external_visit_id")
    var external_visit_id: String? = null

    @SerializedName("dt_start")
    var dt_start: String? = null

    @SerializedName("store_id")
    var store_id: String? = null

    @SerializedName("external_store_id")
    var external_store_id: String? = null

    @SerializedName("tasks")
    var tasks: List<PhotoTask>? = null

    @SerializedName("lat")
    var lat: String? = null

    @SerializedName("lon")
    var lon: String? = null


    /**
     * A null tasks string leaves tasks null, since Gson returns null for null input; malformed
     * JSON throws from fromJson.
     */
    constructor(external_visit_id: String?,
                dt_start: String?,
                store_id: String?,
                external_store_id: String?,
                tasks: String?,
                lat: String?,
                lon: String?) : this() {
        this.external_visit_id = external_visit_id
        this.dt_start = dt_start
        this.store_id = store_id
        this.external_store_id = external_store_id
        // tasks are passed in as a JSON array
        this.tasks = Gson().fromJson(tasks,
        object : TypeToken<List<PhotoTask>>() {}.type)
        this.lat = lat
        this.lon = lon
    }

    fun getParams(): IService.createVisit.Params {
        // Arguments are positional, so this order must match the Params constructor.
        return IService.createVisit.Params(external_visit_id, dt_start, store_id, external_store_id, tasks, deviceinfo, lat, lon)
    }

}
