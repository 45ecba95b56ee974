package com.zendario.imageeditor.bb

import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.core.view.GravityCompat
import com.zendario.imageeditor.bb.databinding.ActivityMainBinding
import exitdialog.ExitDialog
import org.greenrobot.rate.RateDialog
import org.greenrobot.staticnotification.StaticNotification
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testing.TestSteps

/**
 * The older main screen, opened directly under MyApplication: its drawer items, Home's tiles,
 * navigate-up and back to the exit dialog.
 */
@RunWith(RobolectricTestRunner::class)
class OlderMainActivityTest {

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun launch(): MainActivity =
        Robolectric.buildActivity(MainActivity::class.java).setup().get().also { idle() }

    /** Runs the drawer's slide to its end: frames go by and the window draws (no screen draws here). */
    private fun MainActivity.slide() {
        val canvas = android.graphics.Canvas(android.graphics.Bitmap.createBitmap(window.decorView.width, window.decorView.height, android.graphics.Bitmap.Config.ARGB_8888))
        repeat(60) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(16))
            window.decorView.draw(canvas)
        }
    }

    private val MainActivity.binding: ActivityMainBinding
        get() = ActivityMainBinding.bind(findViewById(R.id.drawer_layout))

    /** One test: MyApplication starts once per test process, as on a device. */
    @Test
    fun drawerItemsThenNavigateUpAndBackAskBeforeLeaving() {
        val activity = launch()
        val menu = activity.binding.drawerMenu

        menu.btnMenuShare.performClick()
        val share = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, share.action)
        val text = share.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!.getStringExtra(Intent.EXTRA_TEXT)
        assertTrue(text!!.endsWith("details?id=" + activity.packageName))

        menu.btnMenuRate.performClick()
        idle()
        assertNotNull(activity.supportFragmentManager.findFragmentByTag("rate_dialog") as? RateDialog)

        menu.btnMenuAdSettings.performClick()
        idle()
        assertNotNull(activity.supportFragmentManager.findFragmentByTag("qw_admost_consent"))

        val wasOn = menu.btnMenuNotification.isChecked
        assertEquals(StaticNotification.isEnabled(activity), wasOn)
        menu.btnMenuNotification.performClick()
        assertEquals(!wasOn, StaticNotification.isEnabled(activity))

        menu.btnMenuSubscription.performClick()
        val store = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, store.action)
        assertEquals(
            "https://play.google.com/store/account/subscriptions?package=" + activity.packageName,
            store.dataString
        )
        activity.supportFragmentManager.findFragmentByTag("rate_dialog")?.let { (it as RateDialog).dismissNow() }
        activity.supportFragmentManager.findFragmentByTag("qw_admost_consent")?.let { (it as androidx.fragment.app.DialogFragment).dismissNow() }

        // Home's tiles (the current Home fragment): the older screen's interstitial, then the feature.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(5))
        assertTrue(TestSteps.openEachHomeTile(activity) > 0)

        // appBarConfiguration is assigned, so navigate-up answers instead of throwing: at the start
        // destination it opens the drawer.
        assertTrue(activity.onSupportNavigateUp())
        activity.slide()
        assertTrue(activity.binding.drawerLayout.isDrawerOpen(GravityCompat.START))
        activity.onBackPressed()
        activity.slide()
        assertFalse(activity.binding.drawerLayout.isDrawerOpen(GravityCompat.START))

        activity.onBackPressed()
        idle()
        val exit = activity.supportFragmentManager.findFragmentByTag("exit_dialog") as ExitDialog
        exit.requireView().findViewById<View>(R.id.exit_confirm).performClick()
        idle()
        assertTrue(activity.isFinishing)
    }
}
