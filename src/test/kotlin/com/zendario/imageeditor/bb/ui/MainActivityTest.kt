/*
 * Checks MainActivity under a plain Application, with setUp doing what MyApplication would do for
 * this screen. It sets up an unpaid subscription, sets up AppLovin once, turns off the native ad
 * and the start interstitial in remote config, gives the static notification its texts and empties
 * the rating prefs. tearDown clears the remote values and fetches again, so later tests see
 * defaults. Each test builds the screen through launch(), which also idles, and drives it by
 * clicks, the nav controller or the back dispatcher. Results are read from Robolectric's shadows:
 * started intents, fragments by tag, posted notifications and logged analytics events.
 */
package com.zendario.imageeditor.bb.ui

import android.app.Application
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import ads.AdInitializer
import ads.ResourceUtils
import ads.applovin.AppLovinUtils
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.junit.After
import app.ui.binding.DrawerMenuBinding
import com.android.billingclient.api.BillingStandIn
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.android.material.navigation.NavigationView
import com.zendario.imageeditor.bb.R
import com.zendario.imageeditor.bb.ui.subscription.SubscriptionActivity
import exitdialog.ExitDialog
import licenses.LicenseScreen
import org.greenrobot.rate.RateDialog
import org.greenrobot.rate.RateManager
import org.greenrobot.staticnotification.StaticNotification
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import subscription.SubscriptionModule
import subscription.SubscriptionTestSetup

/**
 * The main screen: Home in the nav host, the top bar's buttons, the drawer's items, the
 * subscription icon and the back chain down to the exit dialog.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MainActivityTest {

    private val app: Application = RuntimeEnvironment.getApplication()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Runs the drawer's slide to its end: frames go by and the window draws (no screen draws here). */
    private fun MainActivity.slide() {
        // DrawerLayout moves its slide forward from computeScroll, which runs during draw, so
        // idling alone would leave the drawer mid-slide; 60 frames of 16 ms give about a second.
        val canvas = android.graphics.Canvas(android.graphics.Bitmap.createBitmap(window.decorView.width, window.decorView.height, android.graphics.Bitmap.Config.ARGB_8888))
        repeat(60) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(16))
            window.decorView.draw(canvas)
        }
    }

    @Before
    fun setUp() {
        // What MyApplication sets up for this screen: subscription, remote config, ads and the
        // notification's texts.
        SubscriptionTestSetup.newUnpaidUser(app)
        // setUp runs before every test, so the SDK is set up only when no ad library exists yet in
        // this process.
        if (AdInitializer.getInstance()?.adLibrary == null) AppLovinUtils.init(app, "applovin_sdk_key")
        // No native ad and no start interstitial here: their revenue goes to MyApplication, which
        // these tests do not start (MainStartTest runs the start-up steps under it).
        FirebaseRemoteConfig.getInstance().setConsoleValues(mapOf("native_all_enabled" to false, "main_start_inters_enabled" to false))
        // Fetching applies the console values; the idle() after it runs the queued work.
        ResourceUtils.fetchRemoteConfig {}
        idle()
        StaticNotification.setup(app, R.string.static_notif_title, R.string.static_notif_text, R.drawable.notificon)
        // commit() writes at once, so no rating survives from an earlier test; the rate test then
        // expects isRated after one submit.
        app.getSharedPreferences("rate_prefs", Context.MODE_PRIVATE).edit().clear().commit()
    }

    @After
    fun tearDown() {
        // Emptying the console values and fetching again returns remote config to its defaults for
        // the next test.
        FirebaseRemoteConfig.getInstance().setConsoleValues(emptyMap<String, Any>())
        ResourceUtils.fetchRemoteConfig {}
        idle()
    }

    private fun launch(): ActivityController<MainActivity> =
        Robolectric.buildActivity(MainActivity::class.java).setup().also { idle() }

    private val MainActivity.nav: NavController
        get() = (supportFragmentManager.findFragmentById(R.id.nav_host_fragment_content_main) as NavHostFragment).navController

    private fun MainActivity.view(id: Int): View = findViewById(id)

    private fun MainActivity.drawer(): DrawerMenuBinding = DrawerMenuBinding.bind(view(R.id.drawer_menu))

    private fun homeDisplayedCount() =
        FirebaseAnalytics.getInstance(app).loggedEvents.count { it.name == "home_displayed" }

    @Test
    fun opensWithHomeAndShowsMenuOnHomeAndBackElsewhere() {
        val before = homeDisplayedCount()
        val controller = launch()
        val activity = controller.get()
        // Home is the destination the screen opens on.
        assertEquals(R.id.navHomeFragment, activity.nav.currentDestination?.id)
        assertEquals(View.VISIBLE, activity.view(R.id.iv_menu).visibility)
        assertEquals(View.GONE, activity.view(R.id.iv_back).visibility)
        // A fresh start logs one home_displayed.
        assertEquals(before + 1, homeDisplayedCount())

        // The drawer's navigation menu is the way to Create.
        activity.findViewById<NavigationView>(R.id.nav_view).menu.performIdentifierAction(R.id.navCreateFragment, 0)
        idle()
        assertEquals(R.id.navCreateFragment, activity.nav.currentDestination?.id)
        // Away from Home, the top bar swaps the menu button for back.
        assertEquals(View.GONE, activity.view(R.id.iv_menu).visibility)
        assertEquals(View.VISIBLE, activity.view(R.id.iv_back).visibility)

        // The back button goes up to Home.
        activity.view(R.id.iv_back).performClick()
        idle()
        assertEquals(R.id.navHomeFragment, activity.nav.currentDestination?.id)

        // A recreation is not a fresh start: home_displayed is not logged again.
        controller.recreate()
        idle()
        assertEquals(before + 1, homeDisplayedCount())
    }

    @Test
    fun privacyOpensThePolicyInABrowser() {
        val activity = launch().get()
        activity.drawer().btnMenuPrivacy.performClick()
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        // Privacy opens privacy_policy_url with ACTION_VIEW, and the system chooses the app that
        // shows it.
        assertEquals(activity.getString(R.string.privacy_policy_url), intent.dataString)
    }

    @Test
    fun rateShowsStarsAndKeepsTheResult() {
        val activity = launch().get()
        activity.drawer().btnMenuRate.performClick()
        idle()
        var dialog = activity.supportFragmentManager.findFragmentByTag("rate_dialog") as RateDialog
        val stars = dialog.requireView().findViewById<android.view.ViewGroup>(R.id.rate_stars)
        // There are five stars, and submit stays disabled until one is chosen.
        assertEquals(5, stars.childCount)
        val submit = dialog.requireView().findViewById<View>(R.id.rate_submit)
        assertFalse(submit.isEnabled)

        // Three stars: thanked, not sent to the store.
        stars.getChildAt(2).performClick()
        assertTrue(stars.getChildAt(2).isSelected)
        assertFalse(stars.getChildAt(3).isSelected)
        submit.performClick()
        idle()
        assertNull(activity.supportFragmentManager.findFragmentByTag("rate_dialog"))
        assertNull(shadowOf(activity).nextStartedActivity)
        assertTrue(RateManager.isRated(activity))

        // Five stars: the store page opens; coming back closes the dialog.
        activity.drawer().btnMenuRate.performClick()
        idle()
        dialog = activity.supportFragmentManager.findFragmentByTag("rate_dialog") as RateDialog
        val view = dialog.requireView()
        // Index 4 is the fifth star.
        view.findViewById<android.view.ViewGroup>(R.id.rate_stars).getChildAt(4).performClick()
        view.findViewById<View>(R.id.rate_submit).performClick()
        idle()
        // The store is started for a result; the dialog closes only once that result comes back.
        val store = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_VIEW, store.intent.action)
        assertTrue(store.intent.dataString!!.endsWith("details?id=" + activity.packageName))
        // Plays the return from the store with RESULT_OK, which dismisses the dialog.
        shadowOf(activity).receiveResult(store.intent, android.app.Activity.RESULT_OK, null)
        idle()
        assertNull(activity.supportFragmentManager.findFragmentByTag("rate_dialog"))
    }

    @Test
    fun notificationSwitchPostsAndRemovesTheOngoingNotification() {
        val manager = shadowOf(app.getSystemService(NotificationManager::class.java))
        val controller = launch()
        val switch = controller.get().drawer().btnMenuNotification
        // A fresh start has the notification on.
        assertTrue(switch.isChecked)

        switch.performClick()
        // Switching off cancels the notification at once.
        assertNull(manager.getNotification(StaticNotification.NOTIFICATION_ID))
        // The choice is kept: a new main screen shows the switch off.
        controller.recreate()
        idle()
        val again = controller.get().drawer().btnMenuNotification
        assertFalse(again.isChecked)

        again.performClick()
        val posted = manager.getNotification(StaticNotification.NOTIFICATION_ID)
        assertNotNull(posted)
        // FLAG_ONGOING_EVENT keeps the posted notification from being swiped away.
        assertTrue(posted.flags and android.app.Notification.FLAG_ONGOING_EVENT != 0)
    }

    @Test
    fun licencesOpenTheLibrariesList() {
        val activity = launch().get()
        activity.drawer().llBtnMenuLicence.performClick()
        val intent = shadowOf(activity).nextStartedActivity
        // Licences open LicenseScreen by class, and the screen is then built from the same intent
        // so its list can be read.
        assertEquals(LicenseScreen::class.java.name, intent.component?.className)

        val screen = Robolectric.buildActivity(LicenseScreen::class.java, intent).setup().get()
        val list = screen.findViewById<android.view.ViewGroup>(R.id.licenses_list)
        val texts = (0 until list.childCount).map { (list.getChildAt(it) as TextView).text.toString() }
        // Each row is a TextView whose text begins with the library's name and its licence.
        assertTrue(texts.any { it.startsWith("Retrofit: Apache License 2.0") })
    }

    @Test
    fun premiumItemSaysNotFoundToAnUnpaidUserAndTestPremiumIsHiddenOutsideDebugBuilds() {
        val activity = launch().get()
        // The debug-only item is GONE in the build these tests run.
        assertEquals(View.GONE, activity.drawer().btnTestPremiumInDebug.visibility)
        activity.drawer().btnMenuPremium.performClick()
        idle()
        // An unpaid user gets the fragment tagged premium_not_found.
        assertNotNull(activity.supportFragmentManager.findFragmentByTag("premium_not_found"))
    }

    @Test
    fun subscriptionIconOpensThePaywallAndHidesOncePremium() {
        val controller = launch()
        val activity = controller.get()
        val icon = activity.view(R.id.ivSubscription)
        assertEquals(View.VISIBLE, icon.visibility)
        icon.performClick()
        val paywall = shadowOf(activity).nextStartedActivity
        assertEquals(SubscriptionActivity::class.java.name, paywall.component?.className)
        // subs_tag carries home_subs_icon, the place this opening came from.
        assertEquals("home_subs_icon", paywall.getStringExtra("subs_tag"))

        // Test code only: the store account pays, then the screen resumes.
        BillingStandIn.paid = true
        // Paid plus a purchase of premium_weekly, then refresh, so SubscriptionModule sees premium
        // before the screen resumes.
        BillingStandIn.purchase("premium_weekly")
        SubscriptionModule.refresh()
        idle()
        // The check follows a pause and resume, so it covers the screen coming back after a
        // purchase.
        controller.pause().resume()
        assertEquals(View.GONE, icon.visibility)
    }

    @Test
    fun backClosesTheDrawerThenGoesUpThenAsksBeforeLeaving() {
        val activity = launch().get()
        val drawer = activity.findViewById<DrawerLayout>(R.id.drawer_layout)
        // The menu button opens the drawer; slide() runs it until it is fully open.
        activity.view(R.id.iv_menu).performClick()
        activity.slide()
        assertTrue(drawer.isDrawerOpen(GravityCompat.START))
        // With the drawer open, back only closes it.
        activity.onBackPressedDispatcher.onBackPressed()
        activity.slide()
        assertFalse(drawer.isDrawerOpen(GravityCompat.START))

        // Navigates straight to Create by id, without the drawer, to reach a destination other
        // than Home.
        activity.nav.navigate(R.id.navCreateFragment)
        idle()
        // Off Home, back goes up and shows no exit dialog.
        activity.onBackPressedDispatcher.onBackPressed()
        idle()
        assertEquals(R.id.navHomeFragment, activity.nav.currentDestination?.id)
        assertNull(activity.supportFragmentManager.findFragmentByTag("exit_dialog"))

        // At Home with the drawer closed, back asks first: the exit dialog shows, and the screen
        // stays open until the user confirms.
        activity.onBackPressedDispatcher.onBackPressed()
        idle()
        val exit = activity.supportFragmentManager.findFragmentByTag("exit_dialog") as ExitDialog
        assertFalse(activity.isFinishing)
        exit.requireView().findViewById<View>(R.id.exit_confirm).performClick()
        idle()
        // Confirming finishes the activity.
        assertTrue(activity.isFinishing)
    }
}
