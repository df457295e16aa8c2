package com.eldatia.lib2.model.panoramas

import com.eldatia.lib2.app.AppRepo
import com.eldatia.lib2.common.repo.Repo
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import org.joda.time.DateTime
import java.io.File
import java.util.concurrent.atomic.AtomicLong

open class PanoramasImage() : RealmObject(), Repo.Obj {
    @PrimaryKey
    var id: String

    var photoId: String? = null
    var filePath: String? = null

    companion object {
        fun get(photoId: String): List<PanoramasImage> = AppRepo.panoramasImage.select("photoId", photoId)

        private val lastId = AtomicLong(0L)

        private fun nextId(): Long {
            while (true) {
                val last = lastId.get()
                val next = maxOf(DateTime().millis, last + 1)
                if (lastId.compareAndSet(last, next)) return next
            }
        }
    }

    // The current time in milliseconds, kept unique, serves as the id
    init {
        // Images made within the same millisecond get the next free value as their primary key.
        this.id = nextId().toString()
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
