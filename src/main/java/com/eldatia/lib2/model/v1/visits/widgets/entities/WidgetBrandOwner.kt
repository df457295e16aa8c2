/*
 * Carries the plan and osa counts, their percentages, products and assortment groups for one brand
 * owner, mapped to JSON keys through SerializedName. It repeats WidgetBrand's plan and osa block
 * but has no facing, group or total fields.
 */
package com.eldatia.lib2.model.v1.visits.widgets.entities

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Every parameter has a default, so a no-argument constructor exists and absent keys keep 0, 0.0
 * or null.
 */
class WidgetBrandOwner(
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
    @SerializedName("brand_owner_id") var brandOwnerId: String? = null,
    @SerializedName("brand_owner_name") var brandOwnerName: String? = null,
    @SerializedName("assortment_groups") var assortmentGroups: List<WidgetAssortmentGroup>? = null
) : Serializable
