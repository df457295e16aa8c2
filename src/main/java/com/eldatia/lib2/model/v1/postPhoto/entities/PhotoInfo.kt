/*
 * Describes one photo's state and the visit, task, scene and user it belongs to, with Gson field
 * names; every field is optional and defaults to null.
 */
package com.eldatia.lib2.model.v1.postPhoto.entities

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class PhotoInfo(
        @SerializedName("id")
        val id: String? = null,
        @SerializedName("visit_id")
        val visit_id: String? = null,
        @SerializedName("task_id")
        val task_id: String? = null,
        @SerializedName("scene_id")
        val scene_id: String? = null,
        @SerializedName("user_id")
        val user_id: Long? = null,
        @SerializedName("state")
        val state: String? = null) : Serializable
