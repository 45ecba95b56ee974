/*
 * Drives the splash screen under MyApplication and checks which screen it hands over to.
 * splashOpens builds FirstActivity and advances the main looper in 100 ms steps, taking each
 * started intent in turn. The AppLovin fullscreen intent is launched as an activity so the
 * app-open ad runs, and the first other intent is returned. The test runs the splash twice in one
 * process and marks the onboarding gate shown between the two runs.
 */
package com.zendario.imageeditor.bb

import android.content.Intent
import com.applovin.adview.AppLovinFullscreenActivity
import com.zendario.imageeditor.bb.onboarding.OnboardingActivity
import com.zendario.imageeditor.bb.ui.MainActivity
import com.zendario.imageeditor.bb.ui.subscription.SubscriptionActivity
import app.onboarding.ShowFrequencyGate
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

/**
 * The splash under MyApplication, for a new user whom the billing stand-in answers unpaid.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class FirstActivityTest {

    private val app = RuntimeEnvironment.getApplication()

    /** Runs the splash until it hands over, past its app-open ad; returns the screen it opens. */
    private fun splashOpens(): Intent {
        val splash = Robolectric.buildActivity(FirstActivity::class.java).setup().get()
        var ad: Intent? = null
        repeat(300) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            // nextStartedActivity removes the intent it returns, so each start is seen once; null
            // means nothing started in this step, and the loop idles on.
            val started = shadowOf(app).nextStartedActivity ?: return@repeat
            if (started.component?.className == AppLovinFullscreenActivity::class.java.name) {
                ad = started
                Robolectric.buildActivity(AppLovinFullscreenActivity::class.java, started).setup()
            } else {
                assertTrue("the app-open ad shows first", ad != null)
                assertTrue(splash.isFinishing)
                return started
            }
        }
        // 300 steps of 100 ms give the splash 30 simulated seconds to hand over.
        throw AssertionError("the splash opened no screen")
    }

    @Test
    fun newUnpaidUserSeesOnboardingThenThePaywallBeforeMain() {
        assertTrue(app is MyApplication)

        assertEquals(OnboardingActivity::class.java.name, splashOpens().component?.className)

        // Onboarding was shown once ("once" by default): the next start opens the pre-main paywall.
        ShowFrequencyGate.markShown(app)
        val paywall = splashOpens()
        assertEquals(SubscriptionActivity::class.java.name, paywall.component?.className)
        assertEquals(MainActivity::class.java.canonicalName, paywall.getStringExtra("next_activity"))
    }
}
