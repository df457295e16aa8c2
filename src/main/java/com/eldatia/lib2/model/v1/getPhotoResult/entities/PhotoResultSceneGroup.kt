/*
 * Stores one scene group result that Gson fills from the JSON scene_group_id and facing_fact
 * integers, both defaulting to zero.
 */
package com.eldatia.lib2.model.v1.getPhotoResult.entities

import com.google.gson.annotations.SerializedName
import io.realm.RealmObject
import java.io.Serializable

open class PhotoResultSceneGroup
constructor(
        @SerializedName("scene_group_id")
        var scene_group_id: Int? = 0,

        @SerializedName("facing_fact")
        var facing_fact: Int? = 0



): RealmObject(), Serializable
