/*
 * Base class for a foreground service shown through an ongoing notification while Wi-Fi and CPU
 * locks are held. Subclasses supply only the channel, target activity, icon and texts;
 * onStartCommand builds the notification through createNotification, which also takes fresh locks
 * from PowerTools, then calls startForeground with a fixed id. onDestroy and any failure during
 * start go through destroyNotification, which cancels that notification and releases the locks.
 * isRunning lets callers check whether a service class is running.
 */
package com.eldatia.lib2.common.service

import android.app.ActivityManager
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.IBinder

import com.eldatia.lib2.R
import com.eldatia.lib2.presentation.support.analytics.AnalyticHelper
import com.eldatia.lib2.presentation.support.tools.PowerTools

abstract class EldaTiaService : Service() {
    companion object {
        @Suppress("DEPRECATION")
        fun isRunning(context: Context, serviceClass: Class<*>): Boolean {
            val layouts = context.getSystemService(Context.ACTIVITY_SERVICE)
            for (service: ActivityManager.RunningServiceInfo in (layouts as ActivityManager).getRunningServices(Integer.MAX_VALUE)) {
                if (serviceClass.name == service.service.className) {
                    return true
                }
            }
            return false
        }
    }

    /**
     * Holds the locks taken for the current notification; null once they are released.
     */
    private var powerTools: PowerTools? = null
    /**
     * startForeground and cancel both use this id, so the notification can be removed.
     */
    private val notificationID = 101

    /**
     * Read each time the notification is built, so subclasses must have them ready by
     * onStartCommand.
     */
    abstract val channelID: String
    abstract val channelName: String
    abstract val activity: Class<*>
    abstract val icon: Int
    abstract val title: String
    abstract val text: String

    override fun onBind(intent: Intent?): IBinder? {
        TODO("not implemented")
    }

    @Suppress("DEPRECATION")
    private fun createNotification(context: Context, activityClasses: Class<*>, icon: Int, title: String, text: String, message: Boolean): Notification {
        powerTools?.releaseWifiLock()
        powerTools?.releaseCpuLock()
        powerTools = PowerTools(context)
        powerTools?.holdWifiLock()
        powerTools?.holdCpuLock()

        val intent = Intent(context, activityClasses).apply {
            addCategory(Intent.CATEGORY_LAUNCHER)
            action = Intent.ACTION_MAIN
        }
        // Tapping the notification brings the launcher activity to the front. Targeting S+ needs
        // a mutability flag, else getActivity throws.
        val pIntent = PendingIntent.getActivity(context.applicationContext, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)

        val builder = Notification.Builder(context).apply {
            setContentIntent(pIntent)
            setAutoCancel(message)
            setOngoing(!message)
            setSmallIcon(icon)
            setContentTitle(title)
            setContentText(text)
            setWhen(System.currentTimeMillis())
            setVibrate(longArrayOf(0))
            if (message) {
                setPriority(Notification.PRIORITY_MAX)
                setDefaults(Notification.DEFAULT_SOUND)
            }
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            builder.setShowWhen(true)
        }

        // From Android O a notification needs a channel; re-creating an existing channel id does
        // not reset the user's settings, so this can run on every start.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationChannel = NotificationChannel(channelID, channelName, NotificationManager.IMPORTANCE_LOW).apply {
                enableLights(true)
                lightColor = Color.RED
                setShowBadge(true)
                lockscreenVisibility = Notification.VISIBILITY_PUBLIC
                vibrationPattern = longArrayOf(0)
                enableVibration(true)
            }
            val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.createNotificationChannel(notificationChannel)
            builder.setChannelId(channelID)
        }

        // Builder.build() exists only from API 16, so older versions use the legacy notification
        // getter.
        return if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
            builder.notification
        } else {
            builder.build()
        }
    }

    @Suppress("DEPRECATION")
    private fun destroyNotification() {
        val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.cancel(notificationID)
        powerTools?.releaseWifiLock()
        powerTools?.releaseCpuLock()
        // Clearing powerTools makes later release calls do nothing.
        powerTools = null
    }

    /**
     * A failure while building or starting the notification is logged and cleans up the
     * notification and locks; the inner catch swallows any cleanup error. START_STICKY asks the
     * system to recreate the service after it is killed.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        try {
            val notification = createNotification(applicationContext, activity, icon, title, text, false)
            startForeground(notificationID, notification)
        } catch (e: Throwable) {
            try {
                AnalyticHelper().e("onStartCommand", e.message.toString())
                destroyNotification()
            } catch (e: Throwable) {
            }
        }
        return START_STICKY
    }

    override fun onDestroy() {
        destroyNotification()
        super.onDestroy()
    }
}
