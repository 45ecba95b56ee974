/*
 * setup stores the application context and arms a repeating broadcast whose intent carries the
 * three resource ids. When the alarm fires, the receiver reads the ids back and posts one
 * notification under a fixed id. disable sets a process-wide flag that both setup and the receiver
 * check. It then uses the stored context to cancel the alarm and the posted notification; before
 * setup it only sets the flag.
 */
package org.greenrobot.periodicnotification

import android.app.AlarmManager
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.SystemClock
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat

/**
 * A reminder posted once a day by an inexact repeating alarm, with the title, text and icon given
 * to setup. disable (on premium) cancels it for the rest of the process, also when it comes before
 * setup.
 */
object PeriodicNotification {
    private const val CHANNEL_ID = "periodic_notification"
    private const val NOTIFICATION_ID = 4102
    private const val EXTRA_TITLE = "title"
    private const val EXTRA_TEXT = "text"
    private const val EXTRA_ICON = "icon"

    /**
     * The application context from setup, kept so that disable can reach the alarm and
     * notification managers.
     */
    private var context: Context? = null
    private var disabled = false

    /**
     * Schedules the daily reminder, first due one interval from now. Scheduling again replaces
     * the earlier alarm.
     */
    fun setup(
        context: Context,
        @StringRes titleResId: Int,
        @StringRes textResId: Int,
        @DrawableRes smallIconResId: Int,
    ) {
        val app = context.applicationContext
        this.context = app
        val alarm = pendingIntent(app, titleResId, textResId, smallIconResId)
        val alarmManager = app.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        // After disable, setup cancels instead of arming. Cancelling with this matching pending
        // intent also clears an alarm armed earlier.
        if (disabled) {
            alarmManager.cancel(alarm)
            return
        }
        // ELAPSED_REALTIME does not wake the device. The first alarm is due one day from now, and
        // the system may shift each delivery.
        alarmManager.setInexactRepeating(
            AlarmManager.ELAPSED_REALTIME,
            SystemClock.elapsedRealtime() + AlarmManager.INTERVAL_DAY,
            AlarmManager.INTERVAL_DAY,
            alarm,
        )
    }

    /** Cancels the alarm and removes a posted reminder. */
    fun disable() {
        disabled = true
        val app = context ?: return
        val alarmManager = app.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        // PendingIntent matching ignores extras, so zero ids still find the alarm armed with the
        // same receiver and request code.
        alarmManager.cancel(pendingIntent(app, 0, 0, 0))
        NotificationManagerCompat.from(app).cancel(NOTIFICATION_ID)
    }

    private fun pendingIntent(context: Context, titleResId: Int, textResId: Int, iconResId: Int): PendingIntent {
        val intent = Intent(context, PeriodicNotificationReceiver::class.java)
            .putExtra(EXTRA_TITLE, titleResId)
            .putExtra(EXTRA_TEXT, textResId)
            .putExtra(EXTRA_ICON, iconResId)
        // The fixed request code and FLAG_UPDATE_CURRENT keep a single pending intent, whose
        // extras the latest setup replaces.
        return PendingIntent.getBroadcast(
            context, NOTIFICATION_ID, intent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )
    }

    /**
     * Posts the reminder the alarm carries; a tap opens the app.
     */
    class PeriodicNotificationReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Checked again here, since an alarm may still arrive after disable has run.
            if (disabled) return
            val manager = NotificationManagerCompat.from(context)
            // A missing extra reads as 0, and getString(0) throws Resources.NotFoundException.
            val title = context.getString(intent.getIntExtra(EXTRA_TITLE, 0))
            // Channels exist from Android O on. Creating an existing channel again updates its
            // name, so the current title also names the channel.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                manager.createNotificationChannel(
                    NotificationChannel(CHANNEL_ID, title, NotificationManager.IMPORTANCE_DEFAULT)
                )
            }
            val launch = context.packageManager.getLaunchIntentForPackage(context.packageName)
            val notification = NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(intent.getIntExtra(EXTRA_ICON, 0))
                .setContentTitle(title)
                .setContentText(context.getString(intent.getIntExtra(EXTRA_TEXT, 0)))
                .setContentIntent(
                    PendingIntent.getActivity(context, NOTIFICATION_ID, launch, PendingIntent.FLAG_IMMUTABLE)
                )
                .setAutoCancel(true)
                .build()
            // The fixed id means a new reminder replaces one still shown instead of stacking.
            manager.notify(NOTIFICATION_ID, notification)
        }
    }
}
