/*
 * Turns Dates into fixed text patterns for display, logs and a backend, and parses two string
 * forms back into Dates. Each call builds a new SimpleDateFormat; some force UTC, while others
 * keep the device's time zone.
 */
package com.eldatia.lib2.presentation.support.extensions.common

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

fun Date.toFormatedDate(): String =
    SimpleDateFormat("dd.MM.yyyy", Locale.getDefault()).format(this)

fun Date.toBackendFormat(): String {
    val dateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US)
    dateFormat.timeZone = TimeZone.getTimeZone("UTC")
    return dateFormat.format(this)
}

fun String.fromBackendFormat(): Date {
    val dateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US)
    dateFormat.timeZone = TimeZone.getTimeZone("UTC")
    // Only the text up to the seconds is read, so trailing text such as .123Z is ignored. A start
    // that does not match throws ParseException.
    return dateFormat.parse(this)
}

fun Date.timestampRU(): String {
    val dateFormat = SimpleDateFormat("dd.MM.yyyy HH:mm:ss.SSS", Locale.getDefault())
    dateFormat.timeZone = TimeZone.getTimeZone("UTC")
    return dateFormat.format(this)
}

fun Date.today(): String {
    val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
    // The zone is UTC, so 01:30 local time in a UTC+3 zone gives the previous day's date.
    dateFormat.timeZone = TimeZone.getTimeZone("UTC")
    return dateFormat.format(this)
}

fun Date.fromDayMonthString(dateStr: String): Date {
    // No zone is set here, so the string is read as midnight in the device's default zone, not
    // UTC.
    val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
    return dateFormat.parse(dateStr)
}

fun Date.todayRU(): String {
    val dateFormat = SimpleDateFormat("dd.MM.yyyy", Locale.getDefault())
    dateFormat.timeZone = TimeZone.getTimeZone("UTC")
    return dateFormat.format(this)
}

fun Date.toLogFormat(): String = SimpleDateFormat("HH:mm:ss", Locale.getDefault()).format(this)
