/*
 * Walks the onboarding pager under MyApplication: its three pages, the next button's text, the
 * icon row's alpha, back handling, and both ways the last page ends. launch() reinitialises
 * ResourceUtils with DefaultsProvider's values plus the given overrides before it builds a new
 * activity. That lets the second launch in the same test run with the interstitial and the
 * pre-main paywall turned off. Both launches share the application's queue of started activities,
 * which each check drains intent by intent.
 */
package com.zendario.imageeditor.bb.onboarding

import ads.ResourceUtils
import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import com.applovin.adview.AppLovinFullscreenActivity
import com.zendario.imageeditor.bb.R
import com.zendario.imageeditor.bb.ui.MainActivity
import com.zendario.imageeditor.bb.ui.subscription.SubscriptionActivity
import config.DefaultsProvider
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class OnboardingActivityTest {

    private val app = RuntimeEnvironment.getApplication()

    private fun idle(ms: Long) = ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS)

    private fun launch(vararg remote: Pair<String, Any>): OnboardingActivity {
        // A pair in remote replaces the default with the same key; with no pairs, the defaults
        // apply as they are.
        ResourceUtils.init(app, DefaultsProvider.provide() + remote)
        val activity = Robolectric.buildActivity(OnboardingActivity::class.java).setup().get()
        idle(500)
        return activity
    }

    private fun Activity.pager() = findViewById<ViewPager2>(R.id.onboarding_view_pager)
    private fun Activity.nextText() = findViewById<TextView>(R.id.nextButton).text.toString()
    /**
     * One alpha per icon in llButtons: 1 for lit, 0.4 for dim.
     */
    private fun Activity.icons() = findViewById<LinearLayout>(R.id.llButtons).let { row ->
        (0 until row.childCount).map { row.getChildAt(it).findViewById<ImageView>(R.id.iv_button).alpha }
    }

    private fun Activity.next() {
        findViewById<View>(R.id.nextButton).performClick()
        // A second of idle time lets the page change, or the end's next start, happen before the
        // caller checks.
        idle(1000)
    }

    private fun OnboardingActivity.toLastPage() {
        next()
        next()
        assertEquals(2, pager().currentItem)
    }

    /**
     * One test: MyApplication starts once per test process, as on a device.
     */
    @Test
    fun pagesBackInterstitialAndEnd() {
        val activity = launch()
        val pager = activity.pager()

        assertEquals(3, pager.adapter!!.itemCount)
        assertFalse("swiping is off: a tap on the page goes on instead", pager.isUserInputEnabled)
        assertEquals("Next", activity.nextText())
        // There are four icons for three pages; on the last page the last two light together, as
        // checked further down.
        assertEquals(listOf(1f, 0.4f, 0.4f, 0.4f), activity.icons())

        activity.next()
        assertEquals(1, pager.currentItem)
        assertEquals("Continue", activity.nextText())
        assertEquals(listOf(0.4f, 1f, 0.4f, 0.4f), activity.icons())

        activity.onBackPressedDispatcher.onBackPressed()
        idle(500)
        assertEquals(0, pager.currentItem)
        activity.onBackPressedDispatcher.onBackPressed()
        idle(500)
        // Back on the first page has no effect: the pager stays at 0 and the activity does not
        // finish.
        assertEquals(0, pager.currentItem)
        assertFalse(activity.isFinishing)

        activity.toLastPage()
        assertEquals(app.getString(R.string.mn_onboarding_last_page_button_text), activity.nextText())
        assertEquals(listOf(0.4f, 0.4f, 1f, 1f), activity.icons())

        // The end: the interstitial (admost_tut_inters_enabled), then the pre-main paywall.
        activity.next()
        val ad = shadowOf(app).nextStartedActivity
        assertEquals(AppLovinFullscreenActivity::class.java.name, ad.component?.className)
        // Onboarding stays open while the ad shows; it finishes only once the paywall starts.
        assertFalse(activity.isFinishing)
        Robolectric.buildActivity(AppLovinFullscreenActivity::class.java, ad).setup()
        // Idling past AUTO_CLOSE_MS lets the ad close itself, after which the paywall starts.
        idle(AppLovinFullscreenActivity.AUTO_CLOSE_MS + 500)
        val paywall = shadowOf(app).nextStartedActivity
        assertEquals(SubscriptionActivity::class.java.name, paywall.component?.className)
        assertEquals(MainActivity::class.java.canonicalName, paywall.getStringExtra("next_activity"))
        assertTrue(activity.isFinishing)

        // Without the interstitial or the paywall, the end opens Main at once.
        val plain = launch("admost_tut_inters_enabled" to false, "paywall_pre_main_enabled" to false)
        plain.toLastPage()
        plain.next()
        val next: Intent = shadowOf(app).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component?.className)
        // Main is the only screen started: no ad and no paywall follow.
        assertNull(shadowOf(app).nextStartedActivity)
        assertTrue(plain.isFinishing)
    }
}
