/*
 * Persisted offline request to download a photo by id on a chosen queue; construction sets a
 * primary key from nextTimeCreate() and makes the first execution time the current moment.
 */
package com.eldatia.lib2.api.services.offline.requests

import com.eldatia.lib2.R
import com.eldatia.lib2.api.services.offline.QUEUE_ONE_ID
import com.eldatia.lib2.app.AppApp

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

import org.joda.time.DateTime

/**
 * Default values on every parameter give Realm the no-argument constructor it requires.
 */
open class RequestPhotoDownload(
    var photoId: String? = null,
    var queueId : Int = QUEUE_ONE_ID
    ) : RealmObject(), Request {
    override val name: String
        get() = AppApp.get().getString(R.string.request_photo_post)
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
