/*
 * Pairs an attachment name with its URL; both stay null when Gson finds no matching key.
 */
package com.eldatia.lib2.model.v1.getPhotoResult.entities

import com.google.gson.annotations.SerializedName
import java.io.Serializable

open class PhotoResultAttachments(@field:SerializedName("name") var name: String? = null,
                             @field:SerializedName("url") var url: String? = null) : Serializable
