package com.zendario.imageeditor.bb.ui

import ads.AdHelper
import android.app.AlarmManager
import android.app.NotificationManager
import android.content.Intent
import com.android.billingclient.api.BillingStandIn
import subscription.SubscriptionModule
import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import com.applovin.adview.AppLovinFullscreenActivity
import com.google.firebase.analytics.FirebaseAnalytics
import com.zendario.imageeditor.bb.MyApplication
import com.zendario.imageeditor.bb.R
import com.zendario.imageeditor.bb.ui.subscription.SubscriptionActivity
import org.greenrobot.cosplay.CosplayModule
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testing.TestSteps

/**
 * The main screen under MyApplication: the start-up steps (StartupFlow: the consent check, then the
 * start interstitial once one has loaded; the on-resume ad when the app comes back), and Home's
 * tiles opening the features MyApplication configured.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class MainStartTest {

    private val app = RuntimeEnvironment.getApplication()

    private fun idleFor(seconds: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    /** The full-screen ad that opened, shown until it closes; null when none opened. */
    private fun closeShownAd(): Intent? {
        val ad = generateSequence { shadowOf(app).nextStartedActivity }
            .firstOrNull { it.component?.className == AppLovinFullscreenActivity::class.java.name } ?: return null
        Robolectric.buildActivity(AppLovinFullscreenActivity::class.java, ad).setup()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(AppLovinFullscreenActivity.AUTO_CLOSE_MS + 500))
        return ad
    }

    /** One test: MyApplication starts once per test process, as on a device. */
    @Test
    fun startInterstitialThenTheOnResumeAd() {
        assertTrue(app is MyApplication)
        // The first main screen loads the interstitial; the next start of the screen shows it.
        val first = Robolectric.buildActivity(MainActivity::class.java).setup()
        idleFor(5)
        closeShownAd()
        first.pause().stop().destroy()
        idleFor(40)
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        idleFor(2)
        val activity = controller.get()
        assertEquals(R.id.navHomeFragment, activity.findNavHost().navController.currentDestination?.id)
        assertEquals("INTER", closeShownAd()?.getStringExtra("ad_format"))
        // Its revenue reached MyApplication.trackAdRevenue, which reports it.
        assertTrue(FirebaseAnalytics.getInstance(app).loggedEvents.any { it.name == "ad_revenue" })

        // Back from another app after a while: the on-resume ad.
        val process = ProcessLifecycleOwner.get().lifecycle as LifecycleRegistry
        controller.pause().stop()
        process.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
        idleFor(40)
        controller.restart()
        process.handleLifecycleEvent(Lifecycle.Event.ON_START)
        controller.resume()
        idleFor(1)
        assertEquals("ADMOST_INTER", closeShownAd()?.getStringExtra("ad_format"))

        // Gaining premium (test code pays the store stand-in): ads stop, the notifications go.
        BillingStandIn.paid = true
        BillingStandIn.purchase("premium_weekly")
        SubscriptionModule.refresh()
        idleFor(1)
        assertTrue(AdHelper.isPremium)
        assertTrue(shadowOf(app.getSystemService(AlarmManager::class.java)).scheduledAlarms.isEmpty())
        assertTrue(shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.isEmpty())

        // Home: each tile opens its feature, after the main interstitial where one shows.
        TestSteps.openEachHomeTile(activity)
        // Face swap's result screens offer the paywall as their purchase path.
        assertEquals(SubscriptionActivity::class.java.name, CosplayModule.requireInstance().intent?.component?.className)
    }

    private fun MainActivity.findNavHost() =
        supportFragmentManager.findFragmentById(R.id.nav_host_fragment_content_main) as androidx.navigation.fragment.NavHostFragment
}
