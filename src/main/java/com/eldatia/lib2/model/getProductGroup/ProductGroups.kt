/*
 * Wraps the product_group JSON array, which is empty when the key is missing.
 */
package com.eldatia.lib2.model.getProductGroup

import com.google.gson.annotations.SerializedName

open class ProductGroups(
    @SerializedName("product_group") var productGroups: List<ProductGroup> = emptyList()
)
