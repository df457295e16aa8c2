/*
 * Pairs a nullable status string with a color string; PhotoRealogramm keeps a list of these as its
 * status map.
 */
package com.eldatia.lib2.model.v1.realogram.entities

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class StatusColorEntity(
    @SerializedName("status")
    var status: String ?= null,
    @SerializedName("color")
    var color: String ?= null
) : Serializable
