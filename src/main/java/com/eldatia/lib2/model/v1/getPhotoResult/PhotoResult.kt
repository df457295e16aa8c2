/*
 * Holds one photo result as Gson maps it from JSON: the photo, its tasks, the older assortment
 * breakdown and an image URL, each left null when its key is absent.
 */
package com.eldatia.lib2.model.v1.getPhotoResult

import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken
import com.eldatia.lib2.model.v1.getPhotoResult.entities.PhotoResultOldAssortment
import com.eldatia.lib2.model.v1.getPhotoResult.entities.PhotoResultPhoto
import com.eldatia.lib2.model.v1.getPhotoResult.entities.PhotoResultTask
import java.io.Serializable
import java.lang.reflect.Type

open class PhotoResult(@field:SerializedName("photo") var photo: PhotoResultPhoto? = null,
                  @field:SerializedName("tasks") var tasks: List<PhotoResultTask>? = null,
                  @field:SerializedName("old_assortment") var oldAssortment: PhotoResultOldAssortment? = null,
                  @field:SerializedName("image_url") var imageUrl: String? = null) : Serializable {

    companion object {
        /**
         * The TypeToken subclass keeps List<PhotoResultTask> past erasure, so Gson can parse a
         * bare tasks array.
         */
        val tasksType: Type = object : TypeToken<List<PhotoResultTask>>() {
        }.getType()
    }
}
