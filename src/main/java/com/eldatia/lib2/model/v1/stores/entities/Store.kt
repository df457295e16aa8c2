/*
 * Store is a store record that Gson fills from JSON and Realm persists, with companion helpers for
 * lookups and for nearest-store and name-search queries. calculateDistance writes a distance onto
 * every persisted Store in one transaction. The distance-based queries then read those values
 * back, so their ordering only reflects the location given to the latest calculateDistance run.
 * Each query detaches its results with copyFromRealm before its Realm instance is closed.
 */
package com.eldatia.lib2.model.v1.stores.entities

import android.location.Location
import com.google.gson.annotations.SerializedName
import com.eldatia.lib2.app.AppRepo
import com.eldatia.lib2.common.repo.Repo
import com.eldatia.lib2.model.storeVisit.StoreVisit
import io.realm.Realm
import io.realm.RealmObject
import io.realm.Sort
import io.realm.annotations.PrimaryKey
import java.io.Serializable
import java.util.Locale

/**
 * The class is open and its properties have defaults because Realm subclasses model classes and
 * needs a no-argument constructor. Repo.Obj is what lets AppRepo.stores store and select it.
 */
open class Store
    (
        @SerializedName("id")
    @PrimaryKey
    var id: Long = 0,

    @SerializedName("name")
    var name: String? = null,

    @SerializedName("address")
    var address: String? = null,

    @SerializedName("city_id")
    var cityId: String? = null,

    @SerializedName("city_name")
    var cityName: String? = null,

    @SerializedName("region_id")
    var regionId: Long? = 0,

    @SerializedName("region_name")
    var regionName: String? = null,

    @SerializedName("store_type_id")
    var storeTypeId: String? = null,

    @SerializedName("store_type_name")
    var storeTypeName: String? = null,

    @SerializedName("segment_id")
    var segment_id: String? = null,

    @SerializedName("external_id")
    var externalId: String? = null,

    @SerializedName("generated_external_id")
    var generatedExternalId: String? = null,

    @SerializedName("external_id2")
    var externalId2: String? = null,

    @SerializedName("territory1_id")
    var territory1Id: String? = null,

    @SerializedName("territory")
    var territory: String? = null,

    @SerializedName("retailer_id")
    var retailerId: String? = null,

    @SerializedName("retailer_name")
    var retailerName: String? = null,

    @SerializedName("lat")
    var lat: Float? = 0f,

    @SerializedName("lon")
    var lon: Float? = 0f,

    @SerializedName("category")
    var category: String? = null,

    @SerializedName("type")
    var type: String? = null,

    @SerializedName("dt_update")
    var dtUpdate: String? = null,

    @SerializedName("active_matrices_count")
    var activeMatricesCount: String? = null,

    @SerializedName("distance")
    var distance: Float? = null,

    var lastVisitDate: Long? = null,

    var lastVisitState: String = "",

    var lowerCaseName: String? = null
) : RealmObject(), Serializable, Repo.Obj {

    // The numeric primary key, as a string, is the identity Repo uses.
    override fun getObjectId(): String =
        id.toString()

    // An open visit needs a date, a state of exactly "OPEN" and no expiry as judged by
    // StoreVisit.expiredWithDate. With a null lastVisitDate, both this and visitClosed are false.
    fun visitOpened() = (lastVisitDate != null && lastVisitState == "OPEN") && !visitExpired()

    // Any state other than "OPEN" counts as closed once a date exists, including the default empty
    // string.
    fun visitClosed() = (lastVisitDate != null && lastVisitState != "OPEN") && !visitExpired()

    private fun visitExpired() = StoreVisit.expiredWithDate(lastVisitDate)

    companion object {

        fun get(id: Long) = AppRepo.stores.selectWithId(id)

        // The first row whose externalId matches is returned, or null when none matches.
        fun getByExternal(externalId: String?) : Store?{
            return AppRepo.stores.select("externalId", externalId).firstOrNull()
        }

        fun getByGeneratedExternal(externalId: String?) : Store?{
            return AppRepo.stores.select("generatedExternalId", externalId).firstOrNull()
        }

        // The location is applied to every store, not a subset. A null location makes getDistance
        // measure from latitude 0, longitude 0.
        fun calculateDistance(location: Location?) {
            Realm.getDefaultInstance().use { realm ->
                realm.executeTransaction { realm ->
                    realm.where(Store::class.java)
                        .findAll()
                        .forEach { store ->
                            // Stores without coordinates get the largest distance
                            val distance = if (store.lat != null && store.lon != null) {
                                getDistance(store.lat, store.lon, location)
                            } else {
                                // Float.MAX_VALUE keeps these stores non-null, so they sort last
                                // in withDistanceAndLimit and drop out of withoutDistanceAndLimit.
                                Float.MAX_VALUE
                            }

                            store.distance = distance
                        }
                }
            }
        }

        // Only stores that already have a distance are returned, nearest first, at most limit of
        // them.
        fun withDistanceAndLimit(limit: Int): List<Store> {
            Realm.getDefaultInstance().use { realm ->
                val result = realm.where(Store::class.java)
                    .isNotNull("distance")
                    .sort("distance")
                    .limit(limit.toLong())
                    .findAll()

                // The detached copies stay readable after use closes the Realm.
                return realm.copyFromRealm(result)
            }
        }

        // This picks up stores not yet given a distance, such as those added after the last
        // calculateDistance run, ordered by name.
        fun withoutDistanceAndLimit(limit: Int): List<Store> {
            Realm.getDefaultInstance().use { realm ->
                val result = realm.where(Store::class.java)
                    .isNull("distance")
                    .sort("name")
                    .limit(limit.toLong())
                    .findAll()

                return realm.copyFromRealm(result)
            }
        }

        // The search is a lowercased substring match, so it only finds stores whose lowerCaseName
        // field has been filled in. Results are ordered by distance, with ties broken by name.
        fun withSearchStringAndLimit(searchString: String, limit: Int): List<Store> {
            Realm.getDefaultInstance().use { realm ->
                val result = realm.where(Store::class.java)
                    .contains("lowerCaseName", searchString.lowercase(Locale.getDefault()))
                    .sort(
                        "distance",
                        Sort.ASCENDING,
                        "name",
                        Sort.ASCENDING
                    )
                    .limit(limit.toLong())
                    .findAll()

                return realm.copyFromRealm(result)
            }
        }

        // Null store coordinates or a null location become 0.0, so a store at (0, 0) measured
        // against a null location yields 0.
        internal fun getDistance(lat: Float?, lon: Float?, location: Location?): Float {
            val result = FloatArray(1)
            Location.distanceBetween(
                lat?.toDouble() ?: 0.0,
                lon?.toDouble() ?: 0.0,
                location?.latitude ?: 0.0,
                location?.longitude ?: 0.0,
                result
            )
            // Location.distanceBetween writes the distance in meters into the first slot, so one
            // element is enough.
            return result[0]
        }
    }
}
