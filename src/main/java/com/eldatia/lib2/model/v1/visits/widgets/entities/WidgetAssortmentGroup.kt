/*
 * Gson-mapped assortment group metrics, holding a plan count, an OSA count and an OSA percentage
 * at each of SKU, shelf and facing level, plus products and a group name.
 */
package com.eldatia.lib2.model.v1.visits.widgets.entities

import com.google.gson.annotations.SerializedName

import java.io.Serializable

open class WidgetAssortmentGroup(
        @SerializedName("plan_by_sku")
        var planBySku: Long? = 0,
        @SerializedName("osa_by_sku")
        var osaBySku: Long? = 0,
        @SerializedName("osa_by_sku_percentage")
        var osaBySkuPercentage: Double? = 0.0,
        @SerializedName("plan_by_shelf")
        var planByShelf: Long? = 0,
        @SerializedName("osa_by_shelf")
        var osaByShelf: Long? = 0,
        @SerializedName("osa_by_shelf_percentage")
        var osaByShelfPercentage: Double? = 0.0,
        @SerializedName("plan_by_facing")
        var planByFacing: Long? = 0,
        @SerializedName("osa_by_facing")
        var osaByFacing: Long? = 0,
        @SerializedName("osa_by_facing_percentage")
        var osaByFacingPercentage: Double? = 0.0,
        @SerializedName("products")
        var products: List<WidgetProduct>? = null,
        @SerializedName("assortment_group_name")
        var assortmentGroupName: String? = null
) : Serializable
