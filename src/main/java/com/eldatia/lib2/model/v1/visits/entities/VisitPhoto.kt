/*
 * Gson-mapped reference to one visit photo: scene id, photo id and a state string.
 */
package com.eldatia.lib2.model.v1.visits.entities

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class VisitPhoto : Serializable {
    @SerializedName("scene_id")
    var sceneId: String? = null

    @SerializedName("photo_id")
    var photoId: String? = null

    @SerializedName("state")
    var state: String? = null
}
