/*
 * Gson mapping of the KPI photo section, a list of scene types.
 */
package com.eldatia.lib2.model.getPlans

import com.google.gson.annotations.SerializedName

data class Photo(
        @SerializedName("scene_type")
        val sceneTypes: List<SceneType>
)
