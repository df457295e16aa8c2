/*
 * Holds one macro category entry that Gson reads from JSON. It carries facing count and facing
 * width figures, each as a total, matched and percentage triple, plus per-SKU and per-facing plan
 * and OSA counts. It also nests categories, a total, products and assortment groups.
 */
package com.eldatia.lib2.model.v1.visits.widgets.entities

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Numeric fields default to zero rather than null, so a missing key reads as 0.0 or 0, while lists
 * and strings read as null. The percentages are taken from the JSON as they arrive and are not
 * computed here from total and matched. Both the macro_category_id/name keys and the plain id/name
 * keys are mapped, each to its own property.
 */
open class WidgetMacroCategory(
        @SerializedName("facing_count_total")
        var facingCountTotal: Double? = 0.0,
        @SerializedName("facing_count_matched")
        var facingCountMatched: Double? = 0.0,
        @SerializedName("facing_count_percentage")
        var facingCountPercentage: Double? = 0.0,
        @SerializedName("facing_width_total")
        var facingWidthTotal: Double? = 0.0,
        @SerializedName("facing_width_matched")
        var facingWidthMatched: Double? = 0.0,
        @SerializedName("facing_width_percentage")
        var facingWidthPercentage: Double? = 0.0,
        @SerializedName("categories")
        var categories: List<WidgetCategory>? = null,
        @SerializedName("total")
        var total: WidgetTotal? = null,
        @SerializedName("plan_by_sku")
        var planBySku: Long? = 0L,
        @SerializedName("osa_by_sku")
        var osaBySku: Long? = 0L,
        @SerializedName("osa_by_sku_percentage")
        var osaBySkuPercentage: Double? = 0.0,
        @SerializedName("plan_by_facing")
        var planByFacing: Long? = 0L,
        @SerializedName("osa_by_facing")
        var osaByFacing: Long? = 0L,
        @SerializedName("products")
        var products: List<WidgetProduct>? = null,
        @SerializedName("macro_category_id")
        var macroCategoryId: String? = null,
        @SerializedName("macro_category_name")
        var macroCategoryName: String? = null,
        @SerializedName("assortment_groups")
        var assortmentGroups: List<WidgetAssortmentGroup>? = null,
        @SerializedName("name")
        var name: String? = null,
        @SerializedName("id")
        var id: String? = null
) : Serializable
