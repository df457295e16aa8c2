/*
 * Turns app events into named AppMetrica events sent through MetricTracker: photo lifecycle steps,
 * report requests, the end of a visit and time spent on screens. Photo and visit events carry a
 * timestamp that the date property reads fresh for each call. Screen events carry the elapsed time
 * in whole seconds.
 */
package com.eldatia.lib2.common.analytics

import android.annotation.SuppressLint
import java.text.SimpleDateFormat
import java.util.Date

object MetricHelper {
    /**
     * Computed at each read, so every report carries the time of its own event.
     */
    private val date get() = getDateTime()
    private val tracker = MetricTracker

    fun onPhotoCreated(id: String) {
        photoReport(PHOTO_CREATE, id)
    }

    fun onVisitFinished() {
        date?.let {
            tracker.report(VISIT_FINISHED, TIME, it)
        }
    }

    fun userSpentOnFragment(fragmentName: String, time: Long) {
        // Integer division turns milliseconds into whole seconds, so 1999 ms is reported as "1".
        tracker.report(SCREEN + fragmentName, TIME_WASTED, (time / 1000).toString())
    }

    fun userSpentOnFragment(fragmentName: String, time: Long, visitId: String) {
        // Times of 0 or 1 ms send nothing, and 500 ms still reports "0".
        if (time > 1L) {
            tracker.report(SCREEN + fragmentName, TIME_WASTED to (time / 1000).toString(), VISIT_ID to visitId)
        }
    }

    fun photoSend(id: String) {
        photoReport(PHOTO_SEND, id)
    }

    fun onPhotoSent(id: String) {
        photoReport(PHOTO_SENT, id)
    }

    fun onReportReceive(id: String) {
        photoReport(REPORT_RECEIVE, id)
    }

    fun onReportReceived(id: String) {
        photoReport(REPORT_RECEIVED, id)
    }

    private fun photoReport(actionName: String, id: String) {
        date?.let {
            tracker.report(actionName, TIME to it, ID_NAME to id)
        }
    }

    @SuppressLint("SimpleDateFormat")
    private fun getDateTime(): String? {
        // Uses the device's default time zone and locale, and HH gives a 24-hour clock.
        val sdf = SimpleDateFormat("yyyy/MM/dd HH:mm:ss")
        return sdf.format(Date())
    }
}
