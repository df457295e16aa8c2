/*
 * Gson mapping of one product category in the assortment KPI. Unlike Brand, facing is read as a
 * string, while sku and width are integers.
 */
package com.eldatia.lib2.model.getPlans

import com.google.gson.annotations.SerializedName

data class ProductCategory(
        @SerializedName("id")
        val id: String,
        @SerializedName("name")
        val name: String,
        @SerializedName("sku")
        val sku: Int,
        @SerializedName("facing")
        val facing: String,
        @SerializedName("width")
        val width: Int
)
