/*
 * Opens SubscriptionActivity directly under a plain Application and checks its plans, purchase,
 * restore and close against BillingStandIn. setUp and tearDown both reset BillingStandIn, so each
 * test starts unpaid unless it sets paid before open(). open() builds the activity from a
 * createNextActivityIntent intent that names Activity as the next screen, then idles the main
 * looper so queued work reaches the views. The first test walks the unpaid path; the second sets
 * paid and expects success.
 */
package com.zendario.imageeditor.bb

import android.app.Activity
import android.app.Application
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.android.billingclient.api.BillingStandIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
import java.time.Duration

/**
 * The RevenueCat paywall of another version of the app, opened directly.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SubscriptionActivityTest {

    private val app: Application = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() = BillingStandIn.reset()

    /** Other tests in this JVM start unpaid too. */
    @After
    fun tearDown() = BillingStandIn.reset()

    private fun open(): SubscriptionActivity {
        // Plain Activity is the next screen, so each exit is checked by the class name of the
        // started intent.
        val intent = SubscriptionActivity.createNextActivityIntent(app, Activity::class.java)
        val activity = Robolectric.buildActivity(SubscriptionActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    @Test
    fun showsBothPlansWithTrialAndDiscountFailsUnpaidAndClosesToTheNextScreen() {
        val activity = open()

        // The choose-plan overlay shows at first and is gone after two simulated seconds.
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.choosePlanOverlay).visibility)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertEquals(View.GONE, activity.findViewById<View>(R.id.choosePlanOverlay).visibility)

        fun text(id: Int) = activity.findViewById<TextView>(id).text.toString()
        assertEquals("Weekly", text(R.id.tvFirstOptionPeriod))
        assertEquals("\$4.99", text(R.id.tvFirstOptionPrice))
        assertEquals("3 days free trial", text(R.id.tvSubsAFirstOptionFreeTrial))
        assertEquals("Yearly", text(R.id.tvSecondOptionPeriod))
        assertEquals("\$49.99", text(R.id.tvSecondOptionPrice))
        assertEquals(View.GONE, activity.findViewById<View>(R.id.tvSecondOptionFreeTrial).visibility)
        // 81% agrees with the yearly price set against 52 weekly ones: 52 × 4.99 = 259.48, and
        // 49.99 is about 19% of that.
        assertEquals("Save 81%", text(R.id.tvSubsASecondOptionDiscountPercentage))
        assertTrue(activity.findViewById<View>(R.id.btnFirstOption).isSelected)

        activity.findViewById<View>(R.id.btnSecondOption).performClick()
        assertTrue(activity.findViewById<View>(R.id.btnSecondOption).isSelected)
        // Unpaid, the purchase of the selected yearly plan fails with a toast, and the screen
        // stays open.
        activity.findViewById<View>(R.id.tvChoosePlan).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(app.getString(R.string.purchase_process_not_completed), ShadowToast.getTextOfLatestToast())
        assertFalse(activity.isFinishing)

        activity.findViewById<View>(R.id.tvRestore).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(app.getString(R.string.subs_no_active_subs), ShadowToast.getTextOfLatestToast())

        // Closing without buying still starts the next screen named in the intent.
        activity.findViewById<View>(R.id.ivSubsAClose).performClick()
        assertTrue(activity.isFinishing)
        assertEquals(Activity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
    }

    @Test
    fun aPaidPurchaseFinishesWithSuccess() {
        // Set before open(), so the purchase answers paid.
        BillingStandIn.paid = true
        val activity = open()

        activity.findViewById<View>(R.id.tvChoosePlan).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals(Activity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
    }
}
