/*
 * Gson-mapped detail entry; each field binds to its same-named JSON key and stays null when that
 * key is absent.
 */
package com.eldatia.lib2.model.v1.entities

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Detail(
    @SerializedName("msg") val msg: String? = null,
    @SerializedName("type") val type: String? = null,
    @SerializedName("loc") val loc: List<String?>? = null
) : Serializable
