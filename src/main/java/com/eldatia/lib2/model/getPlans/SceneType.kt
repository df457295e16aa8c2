/*
 * Gson mapping of one scene type in the KPI photo section, with a numeric id, a name and a count.
 */
package com.eldatia.lib2.model.getPlans

import com.google.gson.annotations.SerializedName

data class SceneType(
        @SerializedName("id")
        val id: Int,
        @SerializedName("name")
        val name: String,
        @SerializedName("count")
        val count: Int
)
