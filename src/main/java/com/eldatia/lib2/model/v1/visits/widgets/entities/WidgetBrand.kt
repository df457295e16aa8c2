/*
 * Holds one brand's figures, each property bound by Gson to the snake_case JSON key in its
 * SerializedName annotation. It sits in WidgetCategory's brands list and itself nests a
 * WidgetTotal plus WidgetProduct and WidgetAssortmentGroup lists, so a whole category tree moves
 * through Gson and Java serialization together.
 */
package com.eldatia.lib2.model.v1.visits.widgets.entities

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * All parameters have defaults, so Kotlin emits a no-argument constructor that Gson can use: a
 * missing key keeps 0, 0.0 or null, while an explicit JSON null overwrites it. Java serialization
 * succeeds only if the nested values are Serializable too.
 */
class WidgetBrand(
    @SerializedName("facing_count") var facingCount: Double? = 0.0,
    @SerializedName("facing_count_percentage") var facingCountPercentage: Double? = 0.0,
    @SerializedName("facing_width") var facingWidth: Double? = 0.0,
    @SerializedName("facing_width_percentage") var facingWidthPercentage: Double? = 0.0,
    @SerializedName("group_count") var groupCount: Double? = 0.0,
    @SerializedName("group_count_percentage") var groupCountPercentage: Double? = 0.0,
    @SerializedName("group_width") var groupWidth: Double? = 0.0,
    @SerializedName("group_width_percentage") var groupWidthPercentage: Double? = 0.0,
    @SerializedName("total") var total: WidgetTotal? = null,
    @SerializedName("is_own") var isOwn: Boolean? = null,
    @SerializedName("plan_by_sku") var planBySku: Long? = 0,
    @SerializedName("osa_by_sku") var osaBySku: Long? = 0,
    @SerializedName("osa_by_sku_percentage") var osaBySkuPercentage: Double? = 0.0,
    @SerializedName("plan_by_shelf") var planByShelf: Long? = 0,
    @SerializedName("osa_by_shelf") var osaByShelf: Long? = 0,
    @SerializedName("osa_by_shelf_percentage") var osaByShelfPercentage: Double? = 0.0,
    @SerializedName("plan_by_facing") var planByFacing: Long? = 0,
    @SerializedName("osa_by_facing") var osaByFacing: Long? = 0,
    @SerializedName("osa_by_facing_percentage") var osaByFacingPercentage: Double? = 0.0,
    @SerializedName("products") var products: List<WidgetProduct>? = null,
    @SerializedName("brand_id") var brandId: String? = null,
    @SerializedName("brand_name") var brandName: String? = null,
    @SerializedName("assortment_groups") var assortmentGroups: List<WidgetAssortmentGroup>? = null
) : Serializable
