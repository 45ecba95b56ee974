/*
 * Drives the ad helpers end to end under Robolectric through TestAds, a BaseAdManager subclass
 * that records revenue and paywall tags instead of opening a paywall. Each test starts from the
 * defaults, with AdMost started and AppLovin started too if no ad library is set yet. publish()
 * swaps remote-config values and drains the looper. closeShownAd() builds the full-screen ad
 * activity the network started and taps its only button, which is how a shown ad finishes and
 * hands control back. tearDown also resets AdHelper's static isPremium flag by reflection, because
 * onPremiumActivated in one test would otherwise turn ads off for later ones.
 */
package com.zendario.imageeditor.bb

import ads.AdFormat
import ads.AdHelper
import ads.AdInitializer
import ads.BaseAdManager
import ads.InitCallback
import ads.InterstitialCounter
import ads.NativeAdStyle
import ads.ResourceUtils
import ads.applovin.AppLovinUtils
import ads.applovin.InterstitialLoader
import ads.applovin.NativeLoader
import ads.mediation.AdMostManager
import android.app.Activity
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import com.adjust.sdk.Adjust
import com.applovin.adview.AppLovinFullscreenActivity
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import config.DefaultsProvider
import org.greenrobot.exit.NativeDecorsProvider
import org.greenrobot.qwerty.admost.OnResumeAd
import org.greenrobot.qwerty.common.OnResumeAdsHelper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/**
 * The ad flows on the stand-in networks, through a manager built like MainAdLoader: interstitials
 * (remote-config key, premium, paywall after the Nth one, revenue), native ads (gating and style),
 * the networks' start-up and the on-resume ad.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AdFlowTest {
    private val app = RuntimeEnvironment.getApplication()

    /** An activity of the app's package, as the on-resume ad's package check wants. */
    class Host : FragmentActivity()

    /**
     * As an object it is shared across tests, so revenue keeps growing; the interstitial test
     * compares it before and after a show.
     */
    object TestAds : BaseAdManager() {
        var revenue = 0.0
        val paywallTags = mutableListOf<String>()

        override fun createInterstitialAd(context: Activity) =
            InterstitialLoader("admost_main_inters_enabled", "applovin_inters_id")
                .setRevenueListener { revenue += it }
                .load(context)

        override fun createNativeAd(context: Activity) =
            NativeLoader("main_native", "applovin_native_banner_id", AdFormat.NATIVE_BANNER)
                .setRevenueListener { revenue += it }
                .load(context)

        // Records the paywall tag and runs the continuation at once, so the flow after the ad goes
        // on without a paywall screen.
        override fun createShowAction() = ShowAction { tag, _, runnable ->
            paywallTags += tag
            runnable?.run()
        }
    }

    @Before
    fun setUp() {
        ResourceUtils.init(app, DefaultsProvider.provide())
        AdMostManager.init(app, "admost_app_id")
        // Skips a second AppLovin start when an earlier test already set the ad library.
        if (AdInitializer.getInstance()?.adLibrary == null) AppLovinUtils.init(app, "applovin_sdk_key")
    }

    @After
    fun tearDown() {
        publish(emptyMap())
        AdHelper::class.java.getDeclaredField("isPremium").apply { isAccessible = true }.setBoolean(null, false)
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun publish(values: Map<String, Any>) {
        FirebaseRemoteConfig.getInstance().setConsoleValues(values)
        ResourceUtils.fetchRemoteConfig {}
        idle()
    }

    /** The placeholder ad screen the network opened, if any, closed by its button. */
    private fun closeShownAd(): Intent? {
        // Gives the looper a second, so a delayed ad start has happened before the started
        // activity is read. Null means no ad screen opened.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val intent = shadowOf(app).nextStartedActivity ?: return null
        val ad = Robolectric.buildActivity(AppLovinFullscreenActivity::class.java, intent).setup().get()
        val root = ad.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ViewGroup
        (0 until root.childCount).map(root::getChildAt).filterIsInstance<Button>().single().performClick()
        idle()
        return intent
    }

    @Test
    fun interstitialsFollowRemoteConfigPremiumAndThePaywallCount() {
        // With the interstitial key off, showInterstitial runs the continuation right away and
        // starts nothing.
        publish(mapOf("paywall_display_inters_count" to 2, "admost_main_inters_enabled" to false))
        val activity = Robolectric.buildActivity(Host::class.java).setup().get()
        TestAds.getInterstitialAd(activity)
        idle()
        var runs = 0
        TestAds.showInterstitial("main_inters", activity, "admost_main_inters_enabled") { runs++ }
        assertEquals("key off: no ad, the flow goes on", 1, runs)
        assertNull(closeShownAd())

        // With the key back on, the continuation waits for the ad to close: runs is 1 while the ad
        // is open and 2 after. One show adds 1 to the display count and 2.0 to revenue, and
        // Adjust's last tracked revenue has the source applovin_max_sdk.
        publish(mapOf("paywall_display_inters_count" to 2))
        val shownBefore = InterstitialCounter.getDisplayCount()
        val revenueBefore = TestAds.revenue
        TestAds.showInterstitial("main_inters", activity, "admost_main_inters_enabled") { runs++ }
        assertEquals(1, runs)
        assertEquals("INTER", closeShownAd()!!.getStringExtra("ad_format"))
        assertEquals(2, runs)
        assertEquals(shownBefore + 1, InterstitialCounter.getDisplayCount())
        assertEquals(2.0, TestAds.revenue - revenueBefore, 1e-9)
        assertEquals("applovin_max_sdk", Adjust.getTrackedAdRevenue().last().source)
        assertTrue(TestAds.paywallTags.isEmpty())

        // With paywall_display_inters_count at 2, this test's second shown interstitial runs the
        // paywall action once, with the tag paywall_after_nth_inters.
        TestAds.showInterstitial("main_inters", activity, "admost_main_inters_enabled") { runs++ }
        closeShownAd()
        assertEquals(3, runs)
        assertEquals(listOf("paywall_after_nth_inters"), TestAds.paywallTags)

        AdHelper.onPremiumActivated()
        TestAds.showInterstitial("main_inters", activity, "admost_main_inters_enabled") { runs++ }
        assertEquals("premium: no ad, the flow goes on", 4, runs)
        assertNull(closeShownAd())
    }

    @Test
    fun nativeAdFillsItsContainerStyledAndGatedByItsKey() {
        // Only cosplay_native_enabled is turned off, so only the off container should stay empty.
        publish(mapOf("cosplay_native_enabled" to false))
        val activity = Robolectric.buildActivity(Host::class.java).setup().get()
        val page = LinearLayout(activity).apply { orientation = LinearLayout.VERTICAL }
        val banner = LinearLayout(activity)
        val exit = LinearLayout(activity)
        val off = LinearLayout(activity)
        listOf(banner, off, exit).forEach { page.addView(it) }
        activity.setContentView(page)

        // The style asks for AdChoices and an icon. The test expects the icon and options view
        // visible, and the call-to-action and media container gone.
        val style = NativeAdStyle.Builder(activity).withAdChoices().withIcon().build()
        TestAds.showNative(activity, "admost_main_native_banner_enabled", banner, style)
        idle()
        val ad = banner.getChildAt(0)
        assertEquals(View.VISIBLE, banner.visibility)
        assertEquals("Placeholder ad", ad.findViewById<TextView>(R.id.ad_headline).text)
        assertEquals(View.VISIBLE, ad.findViewById<View>(R.id.ad_app_icon).visibility)
        assertEquals(View.VISIBLE, ad.findViewById<View>(R.id.options_view).visibility)
        assertEquals(View.GONE, ad.findViewById<View>(R.id.ad_call_to_action).visibility)
        assertEquals(View.GONE, ad.findViewById<View>(R.id.media_view_container).visibility)

        // A disabled key hides the container at once, before any looper idle.
        TestAds.showNative(activity, "cosplay_native_enabled", off, style)
        assertEquals(View.GONE, off.visibility)

        // The exit-dialog decors give the ad view the mn_exit_native_bg background colour.
        TestAds.showNative(activity, "exit_dialog_native_enabled", exit, NativeDecorsProvider.getDecors(activity))
        idle()
        assertEquals(ContextCompat.getColor(activity, R.color.mn_exit_native_bg), (exit.getChildAt(0).background as ColorDrawable).color)
    }

    @Test
    fun networksAnswerEveryInitCallbackAndTheOnResumeAdShowsOnReturn() {
        val controller = Robolectric.buildActivity(Host::class.java).setup()
        val activity = controller.get()
        // The first screen already started the SDK; a later start (a splash) still gets its answer.
        AppLovinUtils.initSdk(activity, null)
        // Both start-up routes answer through callbacks on the main looper, so their values are
        // read only after idle().
        var appLovin: Boolean? = null
        AdInitializer.getInstance()!!.adLibrary!!.initialize(activity) { appLovin = it }
        var adMost: Boolean? = null
        AdInitializer.getInstance()!!.admostInitListener.accept(InitCallback { adMost = it })
        idle()
        assertEquals(true, appLovin)
        assertEquals(true, adMost)

        var revenue = 0.0
        // The on-resume ad is attached the same way StartupFlow attaches it, with its revenue
        // summed here.
        OnResumeAdsHelper.setAd(OnResumeAd("admost_onresume_enabled", "admost_appopen_id").onRevenue { revenue += it }.attach(activity))
        idle()
        // The process lifecycle is driven by hand alongside the activity: ON_STOP, 40 seconds of
        // looper time, then ON_START, which is the return the ad waits for.
        val process = ProcessLifecycleOwner.get().lifecycle as LifecycleRegistry
        controller.pause().stop()
        process.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(40))
        controller.restart()
        process.handleLifecycleEvent(Lifecycle.Event.ON_START)
        controller.resume()
        // On return the screen shown is AdMost's interstitial format, and its 2.0 revenue reaches
        // the onRevenue hook.
        assertEquals("ADMOST_INTER", closeShownAd()!!.getStringExtra("ad_format"))
        assertEquals(2.0, revenue, 1e-9)
    }
}
