package com.eldatia.lib2.model.panoramas

import com.eldatia.lib2.api.services.offline.requests.nextTimeCreate
import com.eldatia.lib2.app.AppRepo
import com.eldatia.lib2.common.repo.Repo
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import java.io.File

open class PanoramasImage() : RealmObject(), Repo.Obj {
    @PrimaryKey
    var id: String

    var photoId: String? = null
    var filePath: String? = null

    companion object {
        fun get(photoId: String): List<PanoramasImage> = AppRepo.panoramasImage.select("photoId", photoId)
    }

    // The current time in milliseconds, kept unique, serves as the id
    init {
        // Images made within the same millisecond get the next free value as their primary key.
        this.id = nextTimeCreate().toString()
    }

    constructor(photoId: String, path: String) : this() {
        this.photoId = photoId
        this.filePath = path
    }

    override fun getObjectId(): String = id

    /**
     * Removes only the file on disk, not the stored record, and returns false when nothing was
     * deleted.
     */
    fun delete(): Boolean = File(this.filePath).delete()
}
