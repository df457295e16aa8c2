/*
 * Maps one actual assortment entry from JSON through Gson, giving the product, external and
 * category ids, a facing count, a price and a nested Width.
 */
package com.eldatia.lib2.model.v1.getPhotoResult.entities.oldAssortment

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Here price stays a String but price_type is an Int, unlike Achievement, where both are strings.
 */
data class ActualAssortment(
    @SerializedName("product_id")
    val product_id: String,
    @SerializedName("external_id")
    val external_id: String,
    @SerializedName("category_id")
    val category_id: String,
    @SerializedName("facing")
    val facing: Int,
    @SerializedName("price")
    val price: String,
    @SerializedName("price_type")
    val price_type: Int,
    @SerializedName("width")
    val width: Width
): Serializable
