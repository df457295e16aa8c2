/*
 * Nested attributes block of a visit, with its photo list and store details.
 */
package com.eldatia.lib2.model.v1.visits.entities

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class VisitAttributes : Serializable {
    @SerializedName("photos")
    var photos: List<VisitPhoto>? = null

    @SerializedName("store")
    var store: VisitStore? = null
}
