/*
 * Steps TutorialActivity, under MyApplication, through its four pages and checks the page image,
 * caption, selected dot, native container and button text on each one, then checks its end.
 * Drawables are compared by the resource id that Robolectric's shadows record. Each tap is
 * followed by one simulated second of idling. After the final tap, started intents are drained,
 * and any AppLovin interstitial runs until it closes. The first other screen must be the paywall
 * leading to MainActivity.
 */
package com.zendario.imageeditor.bb.tutorial

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import com.applovin.adview.AppLovinFullscreenActivity
import com.zendario.imageeditor.bb.MainActivity
import com.zendario.imageeditor.bb.R
import com.zendario.imageeditor.bb.SubscriptionActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * The older tutorial opened directly: four pages with their captions, the native ad hidden on odd
 * pages, next through the pages, then the interstitial and the RevenueCat paywall with the older
 * MainActivity as its next screen. Under MyApplication (its ads), so in a process of its own.
 */
@RunWith(RobolectricTestRunner::class)
class TutorialActivityTest {
    private val app = RuntimeEnvironment.getApplication()

    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

    @Test
    fun pagesThenInterstitialThenPaywallWithMainNext() {
        val activity = Robolectric.buildActivity(TutorialActivity::class.java).setup().get()
        idle()

        val pager = activity.findViewById<ViewPager2>(R.id.tutViewPager)
        val caption = activity.findViewById<ImageView>(R.id.ivTopText)
        val native = activity.findViewById<View>(R.id.tutNativeContainer)
        val next = activity.findViewById<TextView>(R.id.tutNextButton)
        val dots = activity.findViewById<ViewGroup>(R.id.tutDots)
        val pages = listOf(R.drawable.tutorial_page_1, R.drawable.tutorial_page_2, R.drawable.tutorial_page_3, R.drawable.tutorial_page_4)
        val captions = listOf(R.drawable.tutorial_caption_1, R.drawable.tutorial_caption_2, R.drawable.tutorial_caption_3, R.drawable.tutorial_caption_4)
        assertEquals(4, pager.adapter!!.itemCount)
        for (page in 0..3) {
            assertEquals(page, pager.currentItem)
            // The "f" plus position tag matches FragmentStateAdapter's naming for page fragments;
            // the page's root view is the ImageView itself.
            val image = activity.supportFragmentManager.findFragmentByTag("f$page")!!.requireView() as ImageView
            assertEquals(pages[page], shadowOf(image.drawable).createdFromResId)
            assertEquals(captions[page], shadowOf(caption.drawable).createdFromResId)
            // Only the dot at the current index is checked for the selected drawable.
            assertEquals(R.drawable.tutorial_dot_selected, shadowOf((dots.getChildAt(page) as ImageView).drawable).createdFromResId)
            // The native container is hidden on odd indices: 1 and 3 are GONE, 0 and 2 are
            // VISIBLE.
            assertEquals(if (page % 2 == 1) View.GONE else View.VISIBLE, native.visibility)
            assertEquals(activity.getString(R.string.mn_tut_next), next.text.toString())
            // Index 3 gets no tap inside the loop; the tap after the loop ends the tutorial.
            if (page < 3) {
                next.performClick()
                idle()
            }
        }

        next.performClick()
        idle()
        // The interstitial, when one has loaded, shows until it closes; then the paywall opens.
        val started = generateSequence { shadowOf(app).nextStartedActivity }.onEach {
            if (it.component?.className == AppLovinFullscreenActivity::class.java.name) {
                Robolectric.buildActivity(AppLovinFullscreenActivity::class.java, it).setup()
                // Past AUTO_CLOSE_MS the ad closes itself, which lets the tutorial start the
                // paywall.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(AppLovinFullscreenActivity.AUTO_CLOSE_MS + 500))
            }
        }.first { it.component?.className != AppLovinFullscreenActivity::class.java.name }
        assertEquals(SubscriptionActivity::class.java.name, started.component?.className)
        assertEquals(MainActivity::class.java.canonicalName, started.getStringExtra("next_activity"))
        assertTrue(activity.isFinishing)
    }
}
