/*
 * Holds a width in cm as a Double, so fractional JSON numbers survive.
 */
package com.eldatia.lib2.model.v1.getPhotoResult.entities.oldAssortment

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class Width(
    @SerializedName("cm") val cm: Double
) : Serializable
