/*
 * Gson-mapped record of one item found on a photo. It links the photo, product and face ids to a
 * rectangle given by corner coordinates x1,y1 and x2,y2, plus group, line and a nested
 * WidgetPlanoStatus.
 */
package com.eldatia.lib2.model.v1.visits.widgets.entities

import com.google.gson.annotations.SerializedName
import java.io.Serializable

open class WidgetPlanoRealoItems(
    @SerializedName("id")
    var id: String? = null,

    @SerializedName("photo_id")
    var photoId: String? = null,

    @SerializedName("product_id")
    var productId: String? = null,

    @SerializedName("face_raw_id")
    var faceRawId: String? = null,

    @SerializedName("face_id")
    var faceId: String? = null,

    @SerializedName("x1")
    var x1: Int? = null,

    @SerializedName("y1")
    var y1: Int? = null,

    @SerializedName("x2")
    var x2: Int? = null,

    @SerializedName("y2")
    var y2: Int? = null,

    @SerializedName("numgroup")
    var numgroup: Int? = null,

    @SerializedName("line")
    var line: Int? = null,

    @SerializedName("status")
    var status: WidgetPlanoStatus? = null,

    @SerializedName("is_duplicated")
    var isDuplicated: Boolean? = false,

    var color: Int? = null

): Serializable
