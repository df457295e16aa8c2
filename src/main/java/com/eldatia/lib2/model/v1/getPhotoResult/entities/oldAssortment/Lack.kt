/*
 * Deserializes one visit's lack payload: a Total summary and the list of AssortmentValue items,
 * keyed by visit_id.
 */
package com.eldatia.lib2.model.v1.getPhotoResult.entities.oldAssortment

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class Lack(
    @SerializedName("total")
    val total: Total,

    @SerializedName("values")
    val values: List<AssortmentValue>,

    @SerializedName("visit_id")
    val visit_id: String
) : Serializable
