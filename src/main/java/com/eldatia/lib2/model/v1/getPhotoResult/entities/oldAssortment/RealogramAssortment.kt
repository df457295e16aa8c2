/*
 * Holds one product record that Gson reads from JSON. Each field is bound by @SerializedName to
 * its snake_case key, and the class is Serializable so instances can pass through Java
 * serialization.
 */
package com.eldatia.lib2.model.v1.getPhotoResult.entities.oldAssortment

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Every field is non-null in Kotlin, but Gson fills objects without running this constructor, so a
 * missing String key can leave null and a missing Int key leaves 0. The x/y fields are two
 * separate sets of four Ints, taken as given with no checks between them. The is_own and is_other
 * fields are Ints, not Booleans.
 */
data class RealogramAssortment(
    @SerializedName("id"                    ) val id                  : String,
    @SerializedName("visit_id"              ) val visit_id            : String,
    @SerializedName("scene_id"              ) val scene_id            : String,
    @SerializedName("photo_id"              ) val photo_id            : String,
    @SerializedName("product_id"            ) val product_id          : String,
    @SerializedName("product_name"          ) val product_name        : String,
    @SerializedName("tiny_name"             ) val tiny_name           : String,
    @SerializedName("product_realo_status_id") val product_realo_status_id : Int,
    @SerializedName("x1"                    ) val x1                  : Int,
    @SerializedName("y1") val y1: Int,
    @SerializedName("x2") val x2: Int,
    @SerializedName("y2") val y2: Int,
    @SerializedName("x01") val x01: Int,
    @SerializedName("y01") val y01: Int,
    @SerializedName("x02") val x02: Int,
    @SerializedName("y02") val y02: Int,
    @SerializedName("is_own"                ) val is_own              : Int,
    @SerializedName("is_other"              ) val is_other            : Int
) : Serializable
