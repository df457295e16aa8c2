/*
 * Wraps one integer read from the JSON key "value"; Serializable like the sibling entities.
 */
package com.eldatia.lib2.model.v1.getPhotoResult.entities.oldAssortment

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class Total(
    @SerializedName("value") val value: Int

) : Serializable
