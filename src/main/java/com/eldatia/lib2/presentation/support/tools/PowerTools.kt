/*
 * Holds and releases a Wi-Fi lock and a partial CPU wake lock through the application context.
 * Each lock is created on its first hold call, kept in a field and reused afterwards. Hold methods
 * acquire only when the lock is not held, without a timeout, so it stays active until the matching
 * release method runs.
 */
package com.eldatia.lib2.presentation.support.tools

import android.annotation.SuppressLint
import android.content.Context
import android.net.wifi.WifiManager
import android.os.PowerManager

class PowerTools(val context: Context) {

    private val TAG_WIFI_LOCK = "IrWifiLock"
    private val TAG_CPU_LOCK = "IrWifiLock"

    var wifiLock : WifiManager.WifiLock? = null
    var wakeLock : PowerManager.WakeLock? = null

    @SuppressLint("WakelockTimeout")
    fun holdWifiLock() {
        val appContext = context.applicationContext
        val brightMode = PowerManager.PARTIAL_WAKE_LOCK
        val wifiManager = appContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
        if (wifiLock == null) {
            wifiLock = wifiManager.createWifiLock(brightMode, TAG_WIFI_LOCK)
        }
        wifiLock?.let {
            // Turning off reference counting means a single release undoes the acquire, whatever
            // number of hold calls came before.
            it.setReferenceCounted(false)
            if (!it.isHeld) {
                it.acquire()
            }
        }
    }

    fun releaseWifiLock() {
        wifiLock?.let {
            if (it.isHeld) {
                it.release()
            }
        }
    }

    @SuppressLint("WakelockTimeout")
    fun holdCpuLock() {
        val appContext = context.applicationContext
        val brightMode = PowerManager.PARTIAL_WAKE_LOCK
        val powerManager = appContext.getSystemService(Context.POWER_SERVICE) as PowerManager
        if (wakeLock == null) {
            wakeLock = powerManager.newWakeLock(brightMode, TAG_CPU_LOCK)
        }
        wakeLock?.let {
            // Wake locks count references by default, so acquiring only when not held lets a
            // single release free it.
            if (!it.isHeld) {
                it.acquire()
            }
        }
    }

    fun releaseCpuLock() {
        wakeLock?.release()
    }

}
