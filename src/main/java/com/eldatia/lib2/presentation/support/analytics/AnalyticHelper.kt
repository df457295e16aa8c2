/*
 * Sends tagged log lines either to Bugfender or to Android Logcat. Each level method uses
 * Bugfender unless the shared isCantUseBugfender flag is set, and falls back to Logcat when the
 * Bugfender call throws. Messages get a suffix from extraInfo with free memory and the app's
 * fromIntent value, and Bugfender messages also get a timestamp first. Setup state lives in the
 * companion, so initBugfender's setup runs once per process, however many helpers exist.
 */
package com.eldatia.lib2.presentation.support.analytics

import android.content.Context
import android.util.Log
import com.bugfender.sdk.Bugfender
import com.eldatia.lib2.app.AppApp
import com.eldatia.lib2.presentation.support.extensions.common.toLogFormat
import com.eldatia.lib2.presentation.support.tools.SystemTools
import java.util.Date

/**
 * Free bytes are divided by 1048576 (1024 × 1024) to get whole megabytes, so 52428800 bytes gives
 * 50. Without a context, the memory part is left out.
 */
fun extraInfo(context: Context?) = StringBuilder()
        .append(context?.let {
          ", свободная память: ${(SystemTools(it).availableMemory.availMem / 1048576).toInt()} Мб"
        } ?: "")
        .append(", fromIntent: ${AppApp.get().fromIntent}")
        .toString()

open class AnalyticHelper(val context: Context? = null) {

  private val TITLE_TAG = "EldaTiaV2/"
  private val BUGFENDER_PROD_KEY = "YOUR_BUGFENDER_PROD_KEY"
  private val BUGFENDER_DEBUG_KEY = "YOUR_BUGFENDER_DEBUG_KEY"

  fun initBugfender(context: Context) {
    // The flag is set before Bugfender.init runs, so later calls skip setup even if init throws.
    if (!isBugfenderInitiated && !isCantUseBugfender) {
      isBugfenderInitiated = true
      Bugfender.init(context, BUGFENDER_PROD_KEY, false)
      Bugfender.enableCrashReporting()
      Bugfender.setDeviceString("Install-ID", AppApp.get().installID)
      Bugfender.setDeviceInteger("Build", AppApp.get().versionCode)
    }
  }

  private fun messageWithInfo(message: String) = "${Date().toLogFormat()} " +
          "$message ${extraInfo(context)}"

  open fun i(title: String, message: String) {
    if (isCantUseBugfender) {
      Log.i("$TITLE_TAG$title", "$message${extraInfo(context)}")
    } else {
      try {
        Bugfender.i(title, messageWithInfo(message))
      } catch (e: Exception) {
        Log.i("$TITLE_TAG$title", "$message${extraInfo(context)}")
      }
    }
  }

  // The builder's content is sent as it is, with nothing added. Entries made with append already
  // carry a timestamp and extraInfo.
  open fun i(title: String, message: AnalyticStringBuilder) {
    if (isCantUseBugfender) {
      Log.i("$TITLE_TAG$title", "${message.stringBuilder}")
    } else {
      try {
        Bugfender.i(title, "${message.stringBuilder}")
      } catch (e: Exception) {
        Log.i("$TITLE_TAG$title", "${message.stringBuilder}")
      }
    }
  }

  open fun d(title: String, message: String) {
    if (isCantUseBugfender) {
      Log.d("$TITLE_TAG$title", "$message${extraInfo(context)}")
    } else {
      try {
        Bugfender.d(title, messageWithInfo(message))
      } catch (e: Exception) {
        Log.d("$TITLE_TAG$title", "$message${extraInfo(context)}")
      }
    }
  }

  open fun w(title: String, message: String) {
    if (isCantUseBugfender) {
      Log.w("$TITLE_TAG$title", "$message${extraInfo(context)}")
    } else {
      try {
        Bugfender.w(title, messageWithInfo(message))
      } catch (e: Exception) {
        Log.w("$TITLE_TAG$title", "$message${extraInfo(context)}")
      }
    }
  }

  open fun e(title: String, message: String) {
    if (isCantUseBugfender) {
      Log.e("$TITLE_TAG$title", "$message${extraInfo(context)}")
    } else {
      try {
        Bugfender.e(title, messageWithInfo(message))
      } catch (e: Exception) {
        Log.e("$TITLE_TAG$title", "$message${extraInfo(context)}")
      }
    }
  }

  // Fatal level. Logcat has no fatal call, so the fallback writes at error level.
  open fun f(title: String, message: String) {
    if (isCantUseBugfender) {
      Log.e("$TITLE_TAG$title", "$message${extraInfo(context)}")
    } else {
      try {
        Bugfender.f(title, messageWithInfo(message))
      } catch (e: Exception) {
        Log.e("$TITLE_TAG$title", "$message${extraInfo(context)}")
      }
    }
  }

  // Does nothing here. Because it is open, subclasses may override it.
  open fun trackEvent(title: String, message: String) {
  }

  companion object {
    var sessionDateTime: String? = null

    var isBugfenderInitiated = false

    /**
     * Fixed at false, so every level method tries Bugfender first and reaches Logcat only when
     * that call throws.
     */
    val isCantUseBugfender = false
  }
}
