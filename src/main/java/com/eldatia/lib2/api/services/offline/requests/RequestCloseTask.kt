/*
 * Persists, through Realm, a queued request to close the task named by taskId within the visit
 * visitId. Both its primary key and its first execution time are the current millisecond, and
 * timeoutBeforeExec stays 0.
 */
package com.eldatia.lib2.api.services.offline.requests

import com.eldatia.lib2.R
import com.eldatia.lib2.app.AppApp
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import org.joda.time.DateTime

open class RequestCloseTask(var visitId: String? = null,
                                var taskId: String? = null) : RealmObject(), Request {

    @PrimaryKey
    override var timeCreate: Long = 0

    override var timeoutBeforeExec: Long = 0

    override var nextExec: Long = 0

    override var error: String? = null

    override var counter: Int = 0

    override val name: String
        get() = AppApp.get().getString(R.string.request_task_close)

    init {
        timeCreate = DateTime.now().millis
        nextExec = DateTime.now().millis
    }

}
