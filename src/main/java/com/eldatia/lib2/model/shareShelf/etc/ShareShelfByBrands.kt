/*
 * Holds one brand's row in the per-brand breakdown, with SerializedName mapping the snake_case
 * JSON keys onto the Kotlin properties.
 */
package com.eldatia.lib2.model.shareShelf.etc

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * All properties default to null, so Kotlin generates a no-arg constructor. Facing is a String,
 * while value and valuePrev are Ints.
 */
open class ShareShelfByBrands(
    @SerializedName("brand_id")
    var id: String? = null,

    @SerializedName("brand_name")
    var name: String? = null,

    @SerializedName("brand_owner_id")
    var owner: String? = null,

    @SerializedName("product_category_id")
    var categoryId: String? = null,

    @SerializedName("value")
    var value: Int? = null,

    @SerializedName("value_previous")
    var valuePrev: Int? = null,

    @SerializedName("facing")
    var facing: String? = null,

    @SerializedName("is_own")
    var isOwn: Int? = null
) : Serializable
