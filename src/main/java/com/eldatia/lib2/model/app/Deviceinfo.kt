/*
 * Collects the device model, Android release and, when a Context is given, the app's version name,
 * version code and install ID as three display strings.
 */
package com.eldatia.lib2.model.app

import android.content.Context
import android.content.pm.PackageInfo

import com.eldatia.lib2.app.AppApp

class Deviceinfo(context: Context?) {

    var hardware: String = android.os.Build.MODEL
    var os: String = String.format("Android %s", android.os.Build.VERSION.RELEASE)
    var app: String = ""

    private fun getPackageInfo(context: Context): PackageInfo {
        return context.packageManager.getPackageInfo(context.packageName, 0)
    }

    init {
        if (context != null)
            // With a null context, app stays empty. If reading the install ID throws, only that
            // part is blank, so versionName 1.2 and versionCode 12 give "1.2 (12) ".
            app = String.format(
                "%s (%s) %s",
                getPackageInfo(context).versionName,
                getPackageInfo(context).versionCode,
                try { AppApp.get()!!.installID } catch (e: Exception) { "" }
            )
    }

}
