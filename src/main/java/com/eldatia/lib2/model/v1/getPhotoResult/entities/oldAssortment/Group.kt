/*
 * Serializable Gson mapping of a JSON object that pairs a string code with an integer value.
 */
package com.eldatia.lib2.model.v1.getPhotoResult.entities.oldAssortment

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class Group(
    @SerializedName("code") val code: String,
    @SerializedName("value") val value: Int
) : Serializable
