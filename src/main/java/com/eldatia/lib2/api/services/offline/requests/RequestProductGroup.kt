/*
 * Persists a queued product-group request for a visit as a Realm record implementing Request,
 * keyed by its creation time in milliseconds.
 */
package com.eldatia.lib2.api.services.offline.requests

import com.eldatia.lib2.R
import com.eldatia.lib2.app.AppApp
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import org.joda.time.DateTime

open class RequestProductGroup(var visitId: String? = null) : RealmObject(), Request {
    @PrimaryKey
    override var timeCreate: Long = DateTime.now().millis
    override var counter: Int = 0
    override var timeoutBeforeExec: Long = 0
    override var nextExec: Long = DateTime.now().millis

    /**
     * Computed on read from string resources; having no backing field, it is not stored in Realm.
     */
    override val name: String get() {
        return AppApp.get().getString(R.string.request_product_group)
    }

    override var error: String? = null
}
