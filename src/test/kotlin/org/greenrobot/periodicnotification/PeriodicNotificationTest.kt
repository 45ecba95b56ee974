/*
 * Checks the daily reminder's life through Robolectric's AlarmManager and NotificationManager
 * shadows. Setup must leave one repeating alarm with a one-day interval, and firing that alarm
 * must post one notification with the given title and text. Disable must then remove both the
 * alarm and the notification, and firing the old PendingIntent again must post nothing.
 */
package org.greenrobot.periodicnotification

import android.app.AlarmManager
import android.app.Application
import android.app.NotificationManager
import android.os.Looper
import com.zendario.imageeditor.bb.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The daily reminder: scheduled by setup, posted when its alarm goes off, gone after disable. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PeriodicNotificationTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun reminderIsScheduledPostedAndDisabled() {
        val alarms = shadowOf(app.getSystemService(AlarmManager::class.java))
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
        PeriodicNotification.setup(app, R.string.periodic_notif_title, R.string.periodic_notif_text, R.drawable.notificon)
        val alarm = alarms.scheduledAlarms.single()
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.interval)

        // Sends the alarm's PendingIntent by hand; idling the main looper lets the receiver run.
        alarm.operation!!.send()
        shadowOf(Looper.getMainLooper()).idle()
        val posted = notifications.allNotifications.single()
        assertEquals(app.getString(R.string.periodic_notif_title), shadowOf(posted).contentTitle)
        assertEquals(app.getString(R.string.periodic_notif_text), shadowOf(posted).contentText)

        // Premium: the alarm and the posted reminder go, and a late alarm posts nothing.
        PeriodicNotification.disable()
        assertTrue(alarms.scheduledAlarms.isEmpty())
        assertTrue(notifications.allNotifications.isEmpty())
        // The PendingIntent captured before disable is reused, standing in for an alarm that was
        // already due.
        alarm.operation!!.send()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(notifications.allNotifications.isEmpty())
    }
}
