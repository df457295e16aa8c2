/*
 * Realm-persisted offline request to close the visit named by visitId. Construction sets the
 * primary key through nextTimeCreate() and sets nextExec to now, so the request is due at once.
 */
package com.eldatia.lib2.api.services.offline.requests

import com.eldatia.lib2.R
import com.eldatia.lib2.app.AppApp

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

import org.joda.time.DateTime

open class RequestVisitClose(
        var visitId: String? = null
) : RealmObject(), Request {
    @PrimaryKey
    override var timeCreate: Long = 0
    override var nextExec: Long = 0
    override var counter: Int = 0
    override var timeoutBeforeExec: Long = 0
    override var error: String? = null

    init {
        this.timeCreate = nextTimeCreate()
        this.nextExec = DateTime.now().millis
    }

    /**
     * Read from string resources through the application instance each time it is accessed, not
     * stored in the record.
     */
    override val name: String get() {
        return AppApp.get().getString(R.string.request_visit_close)
    }
}
