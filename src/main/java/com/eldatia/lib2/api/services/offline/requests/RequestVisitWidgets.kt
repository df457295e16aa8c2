package com.eldatia.lib2.api.services.offline.requests

import com.eldatia.lib2.R
import com.eldatia.lib2.app.AppApp

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

import org.joda.time.DateTime

/**
 * All-default parameters provide the no-argument constructor that Realm requires.
 */
open class RequestVisitWidgets (
        var visitId: String? = null
) : RealmObject(), Request{
    /**
     * Keyed by creation millisecond, kept unique, so requests made in the same millisecond get
     * distinct keys.
     */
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

    override val name: String get() {
        return AppApp.get().getString(R.string.request_visit_widgets)
    }
}
