/*
 * Persisted offline request to upload a photo for a visit and scene on a chosen queue;
 * construction sets the key and first run time, while counter and error start at zero and null.
 */
package com.eldatia.lib2.api.services.offline.requests

import com.eldatia.lib2.R
import com.eldatia.lib2.api.services.offline.QUEUE_ONE_ID
import com.eldatia.lib2.app.AppApp

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

import org.joda.time.DateTime

open class RequestPhotoPost(
    var visitId: String? = null,
    var photoId: String? = null,
    var sceneId: String? = null,
    var queueId : Int = QUEUE_ONE_ID
) :
    RealmObject(), Request {
    override val name: String
        get() = AppApp.get().getString(R.string.request_photo_post)
    /**
     * As the Realm primary key, timeCreate must differ between stored requests.
     */
    @PrimaryKey
    override var timeCreate: Long = 0
    override var timeoutBeforeExec: Long = 0
    override var nextExec: Long = 0
    override var counter = 0
    override var error: String? = null

    init {
        // timeCreate is kept unique per request, so nextExec may differ from it slightly.
        timeCreate = nextTimeCreate()
        nextExec = DateTime.now().millis
    }

}
