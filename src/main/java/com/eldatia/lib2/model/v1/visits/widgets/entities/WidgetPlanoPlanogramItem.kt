/*
 * Describes one planogram item, read by Gson: its ID, product ID, shelf number, position on the
 * shelf, an address string, integer faces width, height and depth values, and a status string.
 * Every field defaults to null, so a key missing from the JSON leaves that field null.
 */
package com.eldatia.lib2.model.v1.visits.widgets.entities

import com.google.gson.annotations.SerializedName
import java.io.Serializable

open class WidgetPlanoPlanogramItem(
        @SerializedName("id")
        var id: String? = null,

        @SerializedName("product_id")
        var productId: String? = null,

        @SerializedName("shelf_number")
        var shelfNumber: Int? = null,

        @SerializedName("on_shelf_position")
        var onShelfPosition: Int? = null,

        @SerializedName("address")
        var address: String? = null,

        @SerializedName("faces_width")
        var facesWidth: Int? = null,

        @SerializedName("faces_height")
        var facesHeight: Int? = null,

        @SerializedName("faces_depth")
        var facesDepth: Int? = null,

        @SerializedName("status")
        var status: String? = null

) : Serializable
