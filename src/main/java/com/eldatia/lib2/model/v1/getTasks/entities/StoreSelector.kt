/*
 * Realm entity holding a store's area and segment strings, filled by Gson.
 */
package com.eldatia.lib2.model.v1.getTasks.entities

import com.google.gson.annotations.SerializedName
import io.realm.RealmObject
import java.io.Serializable

open class StoreSelector(
    @SerializedName("area")
    var area: String? = null,
    @SerializedName("segment")
    var segment: String? = null

): RealmObject(), Serializable
