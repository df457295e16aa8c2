/*
 * Persists a queued photo-result request, holding visit and photo ids, as a Realm record
 * implementing Request; counter and timeout start at zero.
 */
package com.eldatia.lib2.api.services.offline.requests

import com.eldatia.lib2.R
import com.eldatia.lib2.app.AppApp
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import org.joda.time.DateTime

open class RequestPhotoResult(var visitId: String? = null, var photoId: String? = null) : RealmObject(), Request {
    /**
     * Creation time in milliseconds, kept unique, is the primary key.
     */
    @PrimaryKey
    override var timeCreate: Long = nextTimeCreate()
    override var counter: Int = 0
    override var timeoutBeforeExec: Long = 0
    override var nextExec: Long = DateTime.now().millis

    /**
     * Read from string resources each time; without a backing field, Realm does not store it.
     */
    override val name: String get() {
        return AppApp.get().getString(R.string.request_photo_result)
    }

    override var error: String? = null

}
