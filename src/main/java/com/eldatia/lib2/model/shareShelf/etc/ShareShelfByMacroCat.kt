/*
 * Holds one parent category's row in the per-parent-category breakdown. Its id reads the same
 * product_macrocat_id key that category rows store in macrocat.
 */
package com.eldatia.lib2.model.shareShelf.etc

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * All fields default to null.
 */
open class ShareShelfByMacroCat(

    @SerializedName("product_macrocat_id")
    var id: String? = null,

    @SerializedName("product_macrocat_name")
    var name: String? = null,

    @SerializedName("value")
    var value: Int? = null,

    @SerializedName("value_previous")
    var valuePrev: Int? = null,

    @SerializedName("facing")
    var facing: String? = null
) : Serializable
