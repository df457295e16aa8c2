/*
 * Persisted offline request identified by visit and photo ids, named from the
 * request_photo_realogramm string and keyed by nextTimeCreate() at construction.
 */
package com.eldatia.lib2.api.services.offline.requests

import com.eldatia.lib2.R
import com.eldatia.lib2.app.AppApp

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

import org.joda.time.DateTime

open class RequestPhotoRealogramm(
    var visitId: String? = null,
    var photoId: String? = null) :
        RealmObject(), Request {
    /**
     * The name is looked up from app resources on each read and has no backing field to persist.
     */
    override val name: String
        get() = AppApp.get().getString(R.string.request_photo_realogramm)
    @PrimaryKey
    override var timeCreate: Long = 0
    override var timeoutBeforeExec: Long = 0
    override var nextExec: Long = 0
    override var counter = 0
    override var error: String? = null

    init {
        timeCreate = nextTimeCreate()
        nextExec = DateTime.now().millis
    }
}
