/*
 * Holds one achievement row that Gson parses from JSON. Each Kotlin property is bound to a
 * snake_case key through @SerializedName. The row carries nested lists of product groups, scenes
 * and scene groups. It implements Serializable, so Java serialization can write the whole object,
 * lists included, provided the Group, Scene and SceneGroup types are Serializable too.
 */
package com.eldatia.lib2.model.v1.getPhotoResult.entities.oldAssortment

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Only the two macro category fields are nullable. Gson fills fields by reflection, so a missing
 * or null key can still leave any other field null despite its declared type. The facing plan,
 * fact and real counts are Ints, while price and is_key arrive as strings.
 */
data class Achievement(
    @SerializedName("id")
    val id: String,
    @SerializedName("visit_id")
    val visit_id: String,
    @SerializedName("facing_plan")
    val facing_plan: Int,
    @SerializedName("facing_fact")
    val facing_fact: Int,
    @SerializedName("product_id")
    val product_id: String,
    @SerializedName("external_id")
    val external_id: String,
    @SerializedName("is_other")
    val is_other: Int,
    @SerializedName("product_name")
    val product_name: String,
    @SerializedName("brand_name")
    val brand_name: String,
    @SerializedName("brand_id")
    val brand_id: String,
    @SerializedName("prod_cat_name")
    val prod_cat_name: String,
    @SerializedName("product_macrocat_id")
    val product_macrocat_id: String?,
    @SerializedName("product_macrocat_name")
    val product_macrocat_name: String?,
    @SerializedName("product_category_id")
    val product_category_id: String,
    @SerializedName("is_own")
    val is_own: Int,
    @SerializedName("is_key")
    val is_key: String,
    @SerializedName("facing_real")
    val facing_real: Int,
    @SerializedName("product_group")
    val product_group:  List<Group>,
    @SerializedName("scene")
    val scene:  List<Scene>,
    @SerializedName("scene_group")
    val scene_group: List<SceneGroup>,
    @SerializedName("price")
    val price: String,
    @SerializedName("price_type")
    val price_type: String
): Serializable
