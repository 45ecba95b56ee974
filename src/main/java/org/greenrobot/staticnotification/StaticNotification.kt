package org.greenrobot.staticnotification

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.os.Build
import android.widget.CompoundButton
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat

/**
 * The ongoing notification that opens the app. It is shown while its stored switch is on (on by
 * default); disable turns the switch off and removes it.
 */
object StaticNotification {
    private const val PREFS = "static_notification"
    private const val KEY_ENABLED = "enabled"
    private const val CHANNEL_ID = "static_notification"
    const val NOTIFICATION_ID = 4101

    @StringRes private var titleResId = 0
    @StringRes private var descriptionResId = 0
    @DrawableRes private var smallIconResId = 0

    /**
     * Keeps the texts and icon and posts the notification when the switch is on.
     */
    fun setup(
        context: Context,
        @StringRes titleResId: Int,
        @StringRes descriptionResId: Int,
        @DrawableRes smallIconResId: Int,
    ) {
        this.titleResId = titleResId
        this.descriptionResId = descriptionResId
        this.smallIconResId = smallIconResId
        if (isEnabled(context)) {
            show(context)
        }
    }

    /** Turns the switch off and removes the notification. */
    fun disable(context: Context) {
        setEnabled(context, false)
        NotificationManagerCompat.from(context).cancel(NOTIFICATION_ID)
    }

    /**
     * Shows the stored choice on [switch]; turning it on posts the notification and turning it off
     * removes it, and the choice is kept.
     */
    fun bindSwitch(switch: CompoundButton) {
        switch.isChecked = isEnabled(switch.context)
        switch.setOnCheckedChangeListener { button, checked ->
            if (checked) {
                setEnabled(button.context, true)
                show(button.context)
            } else {
                disable(button.context)
            }
        }
    }

    fun isEnabled(context: Context): Boolean =
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(KEY_ENABLED, true)

    private fun setEnabled(context: Context, enabled: Boolean) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
            .putBoolean(KEY_ENABLED, enabled).apply()
    }

    private fun show(context: Context) {
        val manager = NotificationManagerCompat.from(context)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(
                NotificationChannel(
                    CHANNEL_ID, context.getString(titleResId), NotificationManager.IMPORTANCE_LOW
                )
            )
        }
        val launch = context.packageManager.getLaunchIntentForPackage(context.packageName)
        val contentIntent = PendingIntent.getActivity(
            context, NOTIFICATION_ID, launch, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )
        val notification = NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(smallIconResId)
            .setContentTitle(context.getString(titleResId))
            .setContentText(context.getString(descriptionResId))
            .setContentIntent(contentIntent)
            .setOngoing(true)
            .build()
        manager.notify(NOTIFICATION_ID, notification)
    }
}
