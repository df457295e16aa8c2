/*
 * Describes one product category for Gson and Java serialization: facing and group figures, id and
 * name, a WidgetTotal, and the WidgetBrand entries beneath it.
 */
package com.eldatia.lib2.model.v1.visits.widgets.entities

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Unlike WidgetBrand it has no group percentage fields. Absent JSON keys keep the 0.0 or null
 * defaults through the generated no-argument constructor.
 */
class WidgetCategory(
    @SerializedName("facing_count") var facingCount: Double? = 0.0,
    @SerializedName("facing_count_percentage") var facingCountPercentage: Double? = 0.0,
    @SerializedName("facing_width") var facingWidth: Double? = 0.0,
    @SerializedName("facing_width_percentage")var facingWidthPercentage: Double? = 0.0,
    @SerializedName("group_count") var groupCount: Double? = 0.0,
    @SerializedName("group_width") var groupWidth: Double? = 0.0,
    @SerializedName("product_category_id") var productCategoryId: String? = null,
    @SerializedName("product_category_name") var productCategoryName: String? = null,
    @SerializedName("brands") var brands: List<WidgetBrand>? = null,
    @SerializedName("total") var total: WidgetTotal? = null
) : Serializable
