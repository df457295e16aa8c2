/*
 * Realm-stored, Gson-mapped row of a store's planned assortment. The companion reads rows from the
 * app repository by store id, and can narrow them to one updated value.
 */
package com.eldatia.lib2.model.getPlannedAssortment

import com.google.gson.annotations.SerializedName
import com.eldatia.lib2.app.AppRepo
import com.eldatia.lib2.common.repo.Repo

import io.realm.RealmObject

import java.io.Serializable

/**
 * Every field has a default, so Realm and Gson can build an instance with no arguments. typeId
 * stays -1 when the JSON has no type_id.
 */
open class PlanedAssortment(
        @SerializedName("store_id")
        var storeId: Long = 0,
        @SerializedName("type_id")
        var typeId: Long = -1,
        @SerializedName("product_id")
        var productId: String = "",
        @SerializedName("facing_plan")
        var facingPlan: Int= 0,
        @SerializedName("product_name")
        var productName: String? = null,
        @SerializedName("product_cat_name")
        var productCatName: String = "",
        @SerializedName("name")
        var productMacrocatName: String? = null,
        @SerializedName("updated")
        var updated: String? = null) : RealmObject(),  Serializable, Repo.Obj {

    /**
     * The id is only the store id, so all rows of one store share one object id.
     */
    override fun getObjectId() = "$storeId"

    companion object {
        fun get(storeId: Long) = AppRepo.planedAssortments.select("storeId", storeId)
        /**
         * The updated value must equal date exactly as a string, after the store query. Rows whose
         * updated is null never match.
         */
        fun get(storeId: Long, date:String) = AppRepo.planedAssortments.select("storeId", storeId).filter { it.updated == date }
    }
}
