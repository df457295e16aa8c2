/*
 * Describes one product on a realogram as two coordinate pairs, plus its status, a duplicate flag
 * and its real width, read from snake_case JSON.
 */
package com.eldatia.lib2.model.v1.realogram.entities

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Every field is nullable and defaults to null, except isDuplicated, which defaults to false; data
 * class equality compares all eight fields.
 */
data class RealogrammEntity (
    @SerializedName("product_id")
    var productId: String ?= null,
    @SerializedName("x1")
    var  x1: Int ?= null,
    @SerializedName("y1")
    var y1: Int ?= null,
    @SerializedName("x2")
    var x2: Int ?= null,
    @SerializedName("y2")
    var y2: Int ?= null,
    @SerializedName("is_duplicated")
    var isDuplicated: Boolean?= false,
    @SerializedName("status")
    var status: String ?= null,
    @SerializedName("real_width")
    var realWidth: Double ?= null
) : Serializable
