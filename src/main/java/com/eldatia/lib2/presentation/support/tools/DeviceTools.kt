/*
 * Detects a likely emulator by matching build fingerprint, model, manufacturer, brand, device and
 * product strings against emulator markers.
 */
package com.eldatia.lib2.presentation.support.tools

import android.os.Build

/**
 * Brand and device must both start with "generic", since && binds tighter than ||.
 */
fun deviceIsEmulator() =

        Build.FINGERPRINT.startsWith("generic")
            || Build.FINGERPRINT.startsWith("unknown")
            || Build.MODEL.contains("google_sdk")
            || Build.MODEL.contains("Emulator")
            || Build.MODEL.contains("Android SDK built for x86")
            || Build.MANUFACTURER.contains("Genymotion")
            || Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic")
            || "google_sdk" == Build.PRODUCT
