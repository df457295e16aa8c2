/*
 * Persisted offline request to delete a photo by visit, scene, id and number, carrying the Request
 * scheduling fields that construction stamps from the clock.
 */
package com.eldatia.lib2.api.services.offline.requests

import com.eldatia.lib2.R
import com.eldatia.lib2.app.AppApp

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

import org.joda.time.DateTime

open class RequestPhotoDelete(
    var visiId: String? = null,
    var sceneId: String? = null,
    var photoId: String? = null,
    var photoNumber: Long? = null
) : RealmObject(), Request {
    override val name: String
        get() = AppApp.get().getString(R.string.request_photo_delete)
    @PrimaryKey
    override var timeCreate: Long = 0
    override var timeoutBeforeExec: Long = 0
    override var nextExec: Long = 0
    override var counter = 0
    override var error: String? = null

    init {
        // The primary key here is the raw current millisecond, not nextTimeCreate() as in the
        // other photo requests.
        timeCreate = DateTime.now().millis
        nextExec = DateTime.now().millis
    }
}
