/*
 * Serializable Gson record that ties visit, scene and photo ids to the image URL of one realogram.
 */
package com.eldatia.lib2.model.v1.getPhotoResult.entities.oldAssortment

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class Realogram(
    @SerializedName("visit_id") val visit_id: String,
    @SerializedName("scene_id") val scene_id: String,
    @SerializedName("photo_id") val photo_id: String,
    @SerializedName("image_url")val image_url: String

) : Serializable
