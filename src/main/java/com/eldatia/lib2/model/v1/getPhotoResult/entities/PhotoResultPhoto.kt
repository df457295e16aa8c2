/*
 * Stores a photo's id, state and pixel size in Realm.
 */
package com.eldatia.lib2.model.v1.getPhotoResult.entities

import com.google.gson.annotations.SerializedName
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import java.io.Serializable

/**
 * id is the Realm primary key, so at most one stored photo exists per id; width and height default
 * to 0.
 */
open class PhotoResultPhoto(@SerializedName("id") @PrimaryKey var id: String? = null,
                            @SerializedName("state") var state: String? = null,
                            @SerializedName("width") var width: Int = 0,
                            @SerializedName("height") var height: Int = 0) : RealmObject(), Serializable
