/*
 * Stores a code with an integer value in Realm; the all-default parameters supply Realm's required
 * no-argument constructor.
 */
package com.eldatia.lib2.model.v1.getPhotoResult.entities

import com.google.gson.annotations.SerializedName
import io.realm.RealmObject
import java.io.Serializable

open class PhotoResultGroup(@SerializedName("code") var code: String? = null,
                            @SerializedName("value") var value: Int? = 0) : RealmObject(), Serializable
