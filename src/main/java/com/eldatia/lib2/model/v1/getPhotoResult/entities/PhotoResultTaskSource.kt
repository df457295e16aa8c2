/*
 * Describes the source of a photo result task as Gson parses it: name, text, a disabled flag, a
 * visit image reference, and nested attachment and kpi lists.
 */
package com.eldatia.lib2.model.v1.getPhotoResult.entities

import com.google.gson.annotations.SerializedName
import io.realm.annotations.PrimaryKey
import java.io.Serializable

open class PhotoResultTaskSource
constructor(
        @SerializedName("id")
        @PrimaryKey
        var source_id: String? = null,

        @SerializedName("name")
        var name :String? = null,

        @SerializedName("text")
        var text :String? = null,

        @SerializedName("is_disabled")
        var isDisabled :Boolean = false,

        @SerializedName("visit_image")
        var visitImage :String? = null,


        @SerializedName("attachments")
        var attachments : List<PhotoResultAttachments>?= null,

        @SerializedName("kpis")
        var kpis : List<PhotoResultKpis>?= null
): Serializable
