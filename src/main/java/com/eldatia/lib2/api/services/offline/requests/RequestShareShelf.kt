/*
 * Persists a queued shelf-share request for a visit as a Realm record implementing Request, with
 * counter and timeout starting at zero.
 */
package com.eldatia.lib2.api.services.offline.requests

import com.eldatia.lib2.R
import com.eldatia.lib2.app.AppApp
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import org.joda.time.DateTime

open class RequestShareShelf(var visitId: String? = null) : RealmObject(), Request {
    @PrimaryKey
    override var timeCreate: Long = DateTime.now().millis
    override var counter: Int = 0
    override var timeoutBeforeExec: Long = 0
    override var nextExec: Long = DateTime.now().millis

    /**
     * Its label comes from the visit-widgets string resource.
     */
    override val name: String get() {
        return AppApp.get().getString(R.string.request_visit_widgets)
    }

    override var error: String? = null

}
