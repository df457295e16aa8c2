/*
 * Gson mapping of one brand entry in the assortment KPI. It holds an id and name, plus
 * whole-number sku, facing and width values.
 */
package com.eldatia.lib2.model.getPlans

import com.google.gson.annotations.SerializedName

data class Brand(
        @SerializedName("id")
        val id: String,
        @SerializedName("name")
        val name: String,
        @SerializedName("sku")
        val sku: Int,
        @SerializedName("facing")
        val facing: Int,
        @SerializedName("width")
        val width: Int
)
