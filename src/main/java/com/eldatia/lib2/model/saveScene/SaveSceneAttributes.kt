/*
 * Sends a scene type id under the JSON key scene_type_id.
 */
package com.eldatia.lib2.model.saveScene

import com.google.gson.annotations.SerializedName

open class SaveSceneAttributes(@SerializedName("scene_type_id") val id: Int)
