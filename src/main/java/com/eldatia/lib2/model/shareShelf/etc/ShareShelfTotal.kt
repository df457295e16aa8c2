/*
 * Stores the overall share-of-shelf value and its previous value as a Realm object keyed by
 * visitId.
 */
package com.eldatia.lib2.model.shareShelf.etc

import com.google.gson.annotations.SerializedName

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

import java.io.Serializable

/**
 * Because visitId is the Realm primary key, Realm stores at most one total per visit id.
 */
open class ShareShelfTotal(
    @PrimaryKey
    var visitId: String? = null,

    @SerializedName("value")
    var value: Int = 0,

    @SerializedName("value_previous")
    var valuePrevious: Int = 0
) : RealmObject(), Serializable
