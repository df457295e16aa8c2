/*
 * Gson maps one product group record onto these fields by their JSON keys; missing keys leave main
 * at 0 and the strings null.
 */
package com.eldatia.lib2.model.getProductGroup

import com.google.gson.annotations.SerializedName

import java.io.Serializable

open class ProductGroup : Serializable {

    @SerializedName("main")
    var main = 0

    @SerializedName("product_group_code")
    var productGroupCode: String? = null

    @SerializedName("product_group_name")
    var productGroupName: String? = null

    @SerializedName("visit_id")
    var visitId: String? = null
}
