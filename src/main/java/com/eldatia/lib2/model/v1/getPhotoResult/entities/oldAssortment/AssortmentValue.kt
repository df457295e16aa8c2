/*
 * Gson-mapped, serializable record of one assortment item. It holds plan and fact counts, product
 * category, state, ids and an optional MissData reason read from the "reason" key.
 */
package com.eldatia.lib2.model.v1.getPhotoResult.entities.oldAssortment

import com.google.gson.annotations.SerializedName
import com.eldatia.lib2.model.v1.getPhotoResult.entities.missing.MissData

import java.io.Serializable

data class AssortmentValue(
    @SerializedName("name") val name: String?,
    @SerializedName("plan") val plan: Int?,
    @SerializedName("fact") val fact: Int?,
    @SerializedName("prod_cat_name") val prod_cat_name: String?,
    @SerializedName("miniature") val miniature: String?,
    @SerializedName("state") val state: String?,
    @SerializedName("reason_id") val reason_id: String?,
    @SerializedName("comment") val comment: String?,
    @SerializedName("id") val id: String?,
    @SerializedName("am_id") val am_id: String?,
    @SerializedName("is_own") val is_own: Boolean?,
    @SerializedName("reason") var _reason: MissData? = null


) : Serializable {
    /**
     * These three fields sit in the class body, so the data-class equals, hashCode, copy and
     * toString ignore them and compare only constructor properties.
     */
    var _check: Boolean = false
    var _showCheck: Boolean? = null
    var imageURL: String? = null
}
