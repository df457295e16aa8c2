/*
 * Pairs a product ID with integer plan and fact values and a list of face IDs. The JSON key
 * face_ids fills the property named faces.
 */
package com.eldatia.lib2.model.v1.visits.widgets.entities

import com.google.gson.annotations.SerializedName
import java.io.Serializable

open class WidgetPlanoMetricErrorItem(
        @SerializedName("product_id")
        var productId: String? = null,
        @SerializedName("face_ids")
        var faces: List<String>? = null,
        @SerializedName("plan")
        var plan: Int? = null,
        @SerializedName("fact")
        var fact: Int? = null
) : Serializable
