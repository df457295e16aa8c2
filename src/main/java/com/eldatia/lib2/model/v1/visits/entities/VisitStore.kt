package com.eldatia.lib2.model.v1.visits.entities

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * The visit's store as the server describes it, in the keys of the stores list. It is kept only as
 * JSON (StoreVisit.recivedStore), so every field stays null when the JSON omits it.
 */
class VisitStore : Serializable {
    @SerializedName("id")
    var id: Long? = null

    @SerializedName("name")
    var name: String? = null

    @SerializedName("address")
    var address: String? = null

    @SerializedName("city_id")
    var cityId: String? = null

    @SerializedName("city_name")
    var cityName: String? = null

    @SerializedName("region_id")
    var regionId: Long? = null

    @SerializedName("region_name")
    var regionName: String? = null

    @SerializedName("store_type_id")
    var storeTypeId: String? = null

    @SerializedName("store_type_name")
    var storeTypeName: String? = null

    @SerializedName("retailer_id")
    var retailerId: String? = null

    @SerializedName("retailer_name")
    var retailerName: String? = null

    @SerializedName("external_id")
    var externalId: String? = null

    @SerializedName("lat")
    var lat: Float? = null

    @SerializedName("lon")
    var lon: Float? = null
}
