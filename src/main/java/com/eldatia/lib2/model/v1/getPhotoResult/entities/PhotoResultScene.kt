/*
 * Stores a scene id with its facing count in Realm; the count defaults to 0 though it stays
 * nullable.
 */
package com.eldatia.lib2.model.v1.getPhotoResult.entities

import com.google.gson.annotations.SerializedName
import io.realm.RealmObject
import java.io.Serializable

open class PhotoResultScene(@SerializedName("scene_id") var scene_id: String? = null,
                            @SerializedName("facing_fact") var facing_fact: Int? = 0) : RealmObject(), Serializable
