/*
 * Maps scene_group_id and facing_fact as Ints, so non-numeric JSON values make Gson parsing fail.
 */
package com.eldatia.lib2.model.v1.getPhotoResult.entities.oldAssortment

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class SceneGroup(
    @SerializedName("scene_group_id") val scene_group_id: Int,
    @SerializedName("facing_fact") val facing_fact: Int,
) : Serializable
