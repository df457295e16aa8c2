/*
 * Gson mapping of a plan's assortment KPI, with lists of product categories and brands.
 */
package com.eldatia.lib2.model.getPlans

import com.google.gson.annotations.SerializedName

data class Assortment(
        @SerializedName("product_category")
        val productCategory: List<ProductCategory>,
        @SerializedName("id")
        val brands: List<Brand>
)
