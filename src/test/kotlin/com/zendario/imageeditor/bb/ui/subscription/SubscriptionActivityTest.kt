/*
 * Robolectric tests that drive SubscriptionActivity through the texts it shows. Each test builds
 * the activity from a PaywallIntents intent with open, clicks views found by their text with
 * click, then checks toasts, whether the activity finishes, its result code, the next activity it
 * starts and SubscriptionState. setUp and tearDown both call SubscriptionTestSetup.newUnpaidUser.
 * The purchase test sets BillingStandIn.paid itself, before it opens the activity.
 */
package com.zendario.imageeditor.bb.ui.subscription

import android.app.Activity
import android.app.Application
import app.paywall.PaywallIntents
import admost.sdk.base.AdMost
import com.android.billingclient.api.BillingStandIn
import com.google.firebase.analytics.FirebaseAnalytics
import com.zendario.imageeditor.bb.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import subscription.SubscriptionState
import subscription.SubscriptionTestSetup
import subscription.SubscriptionTestSetup.findText
import subscription.SubscriptionTestSetup.idle

/**
 * The Adapty paywall (PaywallActivity through SubscriptionActivity) against the billing
 * stand-in.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SubscriptionActivityTest {

    private val app: Application = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() = SubscriptionTestSetup.newUnpaidUser(app)

    /** Other tests in this JVM start unpaid too. */
    @After
    fun tearDown() = SubscriptionTestSetup.newUnpaidUser(app)

    /**
     * setup() takes the activity through create, start and resume. The idle() after it runs the
     * work posted during start, so the plan texts can be looked up at once.
     */
    private fun open(intent: android.content.Intent): SubscriptionActivity {
        val activity = Robolectric.buildActivity(SubscriptionActivity::class.java, intent).setup().get()
        idle()
        return activity
    }

    /**
     * Searches the whole decor view for the text. A missing text fails with a message that names
     * it, not with a null pointer. The idle() lets the click's posted work, such as a toast or
     * finish(), run before the next assertion.
     */
    private fun SubscriptionActivity.click(text: String) {
        val view = window.decorView.findText(text) ?: throw AssertionError("no \"$text\" on the paywall")
        view.performClick()
        idle()
    }

    @Test
    fun preMainPaywallShowsPlansFailsUnpaidRestoresNothingAndClosesToTheNextScreen() {
        // The next screen is plain Activity, so the close check below can tell it apart from any
        // other start.
        val activity = open(PaywallIntents.createIntentWithNext(app, SubscriptionActivity::class.java, Activity::class.java))

        // The user has not paid, so buying the weekly plan shows the purchase-error toast and the
        // paywall stays open.
        activity.click("Premium (week) · \$4.99")
        assertEquals(app.getString(R.string.mn_subs_purchase_error), ShadowToast.getTextOfLatestToast())
        assertFalse(activity.isFinishing)

        activity.click("Restore purchases")
        assertEquals(app.getString(R.string.mn_subs_restore_subscription_missing), ShadowToast.getTextOfLatestToast())
        assertFalse(activity.isFinishing)
        // After a failed purchase and an empty restore, the yearly plan is still on screen.
        assertNotNullText(activity, "Premium (year) · \$49.99")

        activity.click("Close")
        assertTrue(activity.isFinishing)
        // nextStartedActivity removes the intent it returns. This is the one the close click
        // started.
        assertEquals(Activity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
        assertFalse(SubscriptionState.isPremium())
        // containsAll checks only that all three events were logged, not their order or how many
        // times.
        val events = FirebaseAnalytics.getInstance(app).loggedEvents.map { it.name }
        assertTrue(events.containsAll(listOf("pre_main_display", "pre_main_cta", "pre_main_close")))
    }

    @Test
    fun aPaidPurchaseFromAPlacementClosesWithSuccessAndGrantsPremium() {
        BillingStandIn.paid = true
        // The count is read before the activity opens, so the check after the purchase expects
        // exactly one more tracked purchase.
        val tracked = AdMost.getInstance().trackedPurchases
        // This intent names the "home_subs_icon" placement and no next screen. A successful
        // purchase therefore ends with RESULT_OK and starts nothing.
        val activity = open(PaywallIntents.createIntent(app, SubscriptionActivity::class.java, "home_subs_icon"))

        activity.click("Premium (year) · \$49.99")

        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertNull(shadowOf(activity).nextStartedActivity)
        // Compares against true with assertEquals, so a null value fails as well as false.
        assertEquals(true, SubscriptionTestSetup.premium)
        assertTrue(SubscriptionState.isPremium())
        assertEquals(tracked + 1, AdMost.getInstance().trackedPurchases)
    }

    private fun assertNotNullText(activity: Activity, text: String) {
        assertTrue("\"$text\" shown", activity.window.decorView.findText(text) != null)
    }
}
