/*
 * Collects log entries in one StringBuilder, each ending in " | ", so they can be sent in a single
 * AnalyticHelper.i call. The append method adds a timestamp and extraInfo to each entry, and
 * appendWithoutTimestamp adds neither.
 */
package com.eldatia.lib2.presentation.support.analytics

import android.content.Context
import com.eldatia.lib2.presentation.support.extensions.common.toLogFormat
import java.util.Date

open class AnalyticStringBuilder(
  val context: Context? = null,
  val stringBuilder: StringBuilder = StringBuilder()
) {

  open fun append(message: String) {
    stringBuilder.append("${Date().toLogFormat()} " +
            "$message${extraInfo(context)} | ")
  }

  open fun appendWithoutTimestamp(message: String) {
    stringBuilder.append("$message | ")
  }

}
