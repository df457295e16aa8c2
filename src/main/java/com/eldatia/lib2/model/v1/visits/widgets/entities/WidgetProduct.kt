/*
 * Gson-mapped product row of a widget task. It holds plan and actual facing counts, price,
 * category, matrix type, state, comment and reason fields. WidgetTask keeps a list of these rows.
 */
package com.eldatia.lib2.model.v1.visits.widgets.entities

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The numeric fields default to zero, so a missing key reads as 0 or 0.0 rather than null. An
 * explicit JSON null still stores null. It implements WidgetProductInterface, which adds no
 * members.
 */
open class WidgetProduct(
    @SerializedName("is_own")
    var isOwn: Boolean? = false,

    @SerializedName("product_category_id")
    var productCategoryId: String? = null,

    @SerializedName("facing_fact")
    var facingFact: Long? = 0,

    @SerializedName("other")
    var other: Double? = 0.0,

    @SerializedName("product_id")
    var productId: String? = null,

    @SerializedName("plan")
    var plan: Long? = 0,

    @SerializedName("price")
    var price: Double? = 0.0,

    @SerializedName("product_name")
    var productName: String? = null,

    @SerializedName("scene_type")
    var sceneType: Long? = 0,

    @SerializedName("am_id")
    var amId: Int? = null,

    @SerializedName("comment")
    var comment: String? = null,

    @SerializedName("id")
    var id: String? = null,

    @SerializedName("matrix_type")
    var matrixType: String? = null,

    @SerializedName("miniature")
    var miniature: String? = null,

    @SerializedName("name")
    var name: String? = null,

    @SerializedName("reason")
    var reason: String? = null,

    @SerializedName("reason_id")
    var reasonId: String? = null,

    @SerializedName("state")
    var state: String? = null

): WidgetProductInterface, Serializable
