/*
 * Holds one plan record, keyed by a string id, that Gson fills from JSON and Realm stores. Its
 * companion lookups query AppRepo.metricsPlan with field-name and value pairs, naming Kotlin
 * properties such as storeId rather than JSON keys such as store_id.
 */
package com.eldatia.lib2.model.v1.metricsPlans

import com.google.gson.annotations.SerializedName
import com.eldatia.lib2.app.AppRepo
import com.eldatia.lib2.common.repo.Repo
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import java.io.Serializable

open class MetricsPlan : RealmObject(), Repo.Obj, Serializable {
    @SerializedName("active")
    var active: Boolean? = null

    @SerializedName("store_external_id")
    var externalStoreId: String? = null

    /**
     * As the Realm primary key, this must be unique among stored plans, and getObjectId hands the
     * same value to Repo.
     */
    @SerializedName("id")
    @PrimaryKey
    var id: String = ""

    @SerializedName("metric_id")
    var metricId: Long? = null

    @SerializedName("pk")
    var pk: Long? = null

    @SerializedName("plan")
    var plan: Double? = null

    @SerializedName("store_id")
    var storeId: Long? = null

    override fun getObjectId(): String =
        id

    companion object {

        /**
         * Both conditions go to one select; when several plans match, only the first returned is
         * kept, and null means none matched.
         */
        fun getWithMetricIdAndStoreId(metricId: Long, storeId: Long): MetricsPlan? {
            return AppRepo.metricsPlan.select("metricId", metricId, "storeId", storeId).firstOrNull()
        }

        fun getWithPk(pk: Long): List<MetricsPlan> {
            return AppRepo.metricsPlan.select("pk", pk)
        }

        fun getWithStoreId(storeId: Long): List<MetricsPlan> {
            return AppRepo.metricsPlan.select("storeId", storeId)
        }

        fun getWithExternalStoreId(externalStoreId: String): List<MetricsPlan> {
            return AppRepo.metricsPlan.select("externalStoreId", externalStoreId)
        }

        fun getWithMetricId(metricId: Long): List<MetricsPlan> {
            return AppRepo.metricsPlan.select("metricId", metricId)
        }
    }
}
