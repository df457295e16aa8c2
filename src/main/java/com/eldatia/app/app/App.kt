/*
 * Starts the process-wide services in onCreate: crash and analytics reporting, the support chat,
 * the AppApp holder and metrics. The holder is built with ActivityApp as its entry activity and
 * err as its error sink. It is kept in the companion, so get works only after onCreate has run;
 * before that the lateinit read throws.
 */
package com.eldatia.app.app

import android.app.Application
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.eldatia.app.R
import com.eldatia.app.ui.activity.ActivityApp
import com.eldatia.lib2.app.AppApp
import com.eldatia.lib2.app.support.IntercomTechSupportManager
import com.eldatia.lib2.common.analytics.MetricTracker
import com.eldatia.lib2.common.app.AppVersionInfo
import com.microsoft.appcenter.AppCenter
import com.microsoft.appcenter.analytics.Analytics
import com.microsoft.appcenter.crashes.Crashes

class App : Application() {

    override fun onCreate() {
        super.onCreate()

        val app = this

        AppCenter.start(
            app,
            "YOUR_APPCENTER_APP_SECRET",
            Analytics::class.java,
            Crashes::class.java
        )

        IntercomTechSupportManager.initialize(
            app,
            getString(R.string.intercom_key),
            getString(R.string.intercom_app_id)
        )

        legacyAppHolder = AppApp().create(this, ::err, ActivityApp::class.java, AppVersionInfo("1.138.7", 403))

        MetricTracker.initYandexMetrica(app, getString(R.string.yandex_key))
    }

    /**
     * Callback passed to AppApp.create; it records each throwable it receives as a non-fatal
     * Crashlytics exception.
     */
    fun err(t: Throwable) {
        FirebaseCrashlytics.getInstance().recordException(t)
    }

    companion object {
        private lateinit var legacyAppHolder: AppApp

        fun get(): AppApp {
            return legacyAppHolder
        }
    }
}
