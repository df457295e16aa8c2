/*
 * Holds the scene_type JSON array of scene type items; when the key is missing, the list stays
 * empty.
 */
package com.eldatia.lib2.model.getSceneTypes

import com.google.gson.annotations.SerializedName
import com.eldatia.lib2.model.getSceneTypes.etc.SceneTypeItem

import java.io.Serializable

open class SceneTypes
(@SerializedName("scene_type") var sceneType: List<SceneTypeItem> = emptyList()) : Serializable
