/*
 * Gives the current UTC time as an ISO-8601 string with milliseconds.
 */
package com.eldatia.lib2.model.app

import org.joda.time.DateTime
import org.joda.time.DateTimeZone

object Stamp {
    val now: String
        get() {
            // Computed on each read, so every access yields a fresh timestamp.
            return DateTime.now(DateTimeZone.UTC).toString("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
        }
}
