/*
 * Describes one scene type that Gson fills from JSON and Realm stores keyed by id. getObjectId
 * gives Repo that same key as a string.
 */
package com.eldatia.lib2.model.getSceneTypes.etc

import com.google.gson.annotations.SerializedName
import com.eldatia.lib2.common.repo.Repo

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

import java.io.Serializable

open class SceneTypeItem : RealmObject, Repo.Obj, Serializable {

    @SerializedName("color")
    var color: String? = null
    @SerializedName("id")
    @PrimaryKey
    var id: Int = 0
    /**
     * Gson reads the JSON key url into image, so the Kotlin name differs from the wire name.
     */
    @SerializedName("url")
    var image: String? = null
    @SerializedName("isLoaded")
    var isLoaded: Boolean? = false
    @SerializedName("name")
    var name: String? = null
    @SerializedName("path")
    var path: String? = null
    @SerializedName("scene_group")
    var sceneGroup: String? = null
    @SerializedName("scene_group_id")
    var sceneGroupID: Int? = 0
    @SerializedName("short_name")
    var shortName: String? = null
    @SerializedName("sos_enable")
    var sosEnable: Int? = 0

    /**
     * Realm needs a no-argument constructor to create instances.
     */
    constructor()

    /**
     * Builds an item that carries only its primary key.
     */
    constructor(id: Int) {
        this.id = id
    }

    override fun getObjectId(): String = id.toString()
}
