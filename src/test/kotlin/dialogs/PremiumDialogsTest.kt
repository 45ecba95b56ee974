/*
 * Robolectric tests for two dialog fragments, each shown on a plain AppCompatActivity. Each test
 * shows its dialog under a tag and runs the main looper so the show transaction commits. It then
 * finds the fragment by that tag, clicks a view or button, and checks the activity that started
 * and whether the tag is gone. PremiumNotFoundDialog must start SubscriptionActivity with the
 * "drawer_premium" tag or close without starting anything. SubscriptionControlDialog's positive
 * button must open the store's subscriptions page for this package.
 */
package dialogs

import android.app.Application
import android.content.Intent
import android.os.Looper
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.zendario.imageeditor.bb.R
import com.zendario.imageeditor.bb.ui.subscription.SubscriptionActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The drawer's premium dialogs: get-pro for a user without premium, manage for a premium one.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PremiumDialogsTest {

    /**
     * JUnit makes a new test instance for each test, so each test gets its own freshly resumed
     * activity.
     */
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

    /**
     * Runs all work posted to the main looper, including pending fragment transactions.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    fun premiumNotFoundOpensThePaywallOrCloses() {
        PremiumNotFoundDialog().show(activity.supportFragmentManager, "premium_not_found")
        idle()
        val dialog = activity.supportFragmentManager.findFragmentByTag("premium_not_found") as PremiumNotFoundDialog
        // A phone dialog's width, not a strip that breaks the title letter by letter.
        assertTrue(dialog.requireView().width >= 300 * activity.resources.displayMetrics.density)
        dialog.requireView().findViewById<android.view.View>(R.id.flDrawerGetPro).performClick()
        idle()

        // nextStartedActivity removes the intent it returns. The null check at the end therefore
        // only sees starts made after this point.
        val paywall = shadowOf(activity).nextStartedActivity
        assertEquals(SubscriptionActivity::class.java.name, paywall.component?.className)
        assertEquals("drawer_premium", paywall.getStringExtra("subs_tag"))
        assertNull(activity.supportFragmentManager.findFragmentByTag("premium_not_found"))

        // The earlier dialog is gone, so a new one can be shown under the same tag.
        PremiumNotFoundDialog().show(activity.supportFragmentManager, "premium_not_found")
        idle()
        val again = activity.supportFragmentManager.findFragmentByTag("premium_not_found") as PremiumNotFoundDialog
        again.requireView().findViewById<android.view.View>(R.id.ivBtnClose).performClick()
        idle()
        assertNull(activity.supportFragmentManager.findFragmentByTag("premium_not_found"))
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun subscriptionControlOpensTheStoresSubscriptionsPage() {
        SubscriptionControlDialog().show(activity.supportFragmentManager, "subs_control")
        idle()
        // The fragment's dialog is cast to AlertDialog to reach its positive button through
        // getButton.
        val dialog = (activity.supportFragmentManager.findFragmentByTag("subs_control") as SubscriptionControlDialog)
            .dialog as AlertDialog
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()

        val store = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, store.action)
        assertEquals(
            "https://play.google.com/store/account/subscriptions?package=${activity.packageName}",
            store.dataString,
        )
    }
}
