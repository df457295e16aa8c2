/*
 * Realm-persisted offline request carrying a visitId and a products string. The primary key and
 * nextExec both take the current millisecond at construction, so the request is due at once.
 */
package com.eldatia.lib2.api.services.offline.requests

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

import org.joda.time.DateTime

open class RequestVisitMissPosition(
        var products: String? = null,
        var visitId: String? = null
) : RealmObject(), Request {
    @PrimaryKey
    override var timeCreate: Long = 0
    override var nextExec: Long = 0
    override var counter: Int = 0
    override var timeoutBeforeExec: Long = 0
    override var error: String? = null

    init {
        this.timeCreate = DateTime.now().millis
        this.nextExec = DateTime.now().millis
    }

    /**
     * A fixed literal, unlike the names taken from string resources.
     */
    override val name: String get() {
        return "VisitMissPosition"
    }
}
