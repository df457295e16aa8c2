/*
 * Holds one product category's row in the per-category breakdown, and macrocat holds the
 * product_macrocat_id key of its parent category.
 */
package com.eldatia.lib2.model.shareShelf.etc

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Every property is nullable and defaults to null.
 */
open class ShareShelfByCat(

    @SerializedName("product_category_id")
    var id: String? = null,

    @SerializedName("product_category_name")
    var name: String? = null,

    @SerializedName("product_macrocat_id")
    var macrocat: String? = null,

    @SerializedName("value")
    var value: Int? = null,

    @SerializedName("value_previous")
    var valuePrev: Int? = null,

    @SerializedName("facing")
    var facing: String? = null
) : Serializable
