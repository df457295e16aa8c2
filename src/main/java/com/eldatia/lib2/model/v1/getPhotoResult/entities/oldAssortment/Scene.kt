/*
 * Pairs a string scene_id with an integer facing_fact, as read from JSON by Gson.
 */
package com.eldatia.lib2.model.v1.getPhotoResult.entities.oldAssortment

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class Scene(
    @SerializedName("scene_id"   ) val scene_id   : String,
    @SerializedName("facing_fact") val facing_fact: Int
) : Serializable
