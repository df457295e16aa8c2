/*
 * Decides from the build's model and manufacturer strings whether the device has an ultra-wide
 * camera and which camera id to use. Model checks lowercase Build.MODEL and look for each listed
 * model as a substring, so a listed entry also matches longer model names. The manufacturer check
 * needs an exact match against the lowercased manufacturer.
 */
package com.eldatia.lib2.common.app

import android.os.Build
import com.eldatia.lib2.presentation.impl.fragment.store.visit.visitCamera.ModelWithUltraWideCamera
import java.util.Locale

class CheckDeviceForWideCamera {

    companion object {
        /**
         * Entries are lowercased with Locale.ROOT so they compare against Build.MODEL, which is
         * lowercased the same way below.
         */
        val devicesWithWideCamera = listOf(
            ModelWithUltraWideCamera(model = "m2004j19c".lowercase(Locale.ROOT), cameraId = 2),
            ModelWithUltraWideCamera(model = "SM-A515F".lowercase(Locale.ROOT), cameraId = 2)
        )

        private val manufactoriesWithWideCameraAsIntent =
            listOf("huawei", "honor", "samsung", "xiaomi", "non-google-device-xoxoxo")

        fun isAvailableAsIntent(): Boolean =
            manufactoriesWithWideCameraAsIntent.contains(Build.MANUFACTURER.lowercase())

        fun isAvailable(): Boolean {
            return devicesWithWideCamera.any { Build.MODEL.lowercase(Locale.ROOT).contains(it.model) }
        }

        fun wideCameraId(): Int {
            // Takes the first entry whose model is contained in the device model, so list order
            // decides which id wins; with no match it falls back to camera id 0.
            return devicesWithWideCamera.firstOrNull { Build.MODEL.lowercase(Locale.ROOT).contains(it.model) }?.cameraId
                ?: 0
        }
    }
}
