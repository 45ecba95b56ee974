/*
 * Checks the extras PaywallIntents puts on its two kinds of intent. The intent with a next screen
 * uses layout type 1, carries the next class by name and uses the pre_main tag. The plain one uses
 * layout type 2 and the caller's tag.
 */
package app.paywall

import android.app.Activity
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
@org.robolectric.annotation.Config(application = android.app.Application::class)
class PaywallIntentsTest {

    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun intentWithNextOpensThePaywallThenTheNextScreen() {
        // Activity and String only serve as classes to name; just their names are read back.
        val intent = PaywallIntents.createIntentWithNext(context, Activity::class.java, String::class.java)

        assertEquals(Activity::class.java.name, intent.component?.className)
        assertEquals(1, intent.getIntExtra("layout_type", 0))
        assertEquals("java.lang.String", intent.getStringExtra("next_activity"))
        assertEquals("pre_main", intent.getStringExtra("subs_tag"))
    }

    @Test
    fun plainIntentCarriesItsPlacementTag() {
        val intent = PaywallIntents.createIntent(context, Activity::class.java, "home_subs_icon")

        assertEquals(2, intent.getIntExtra("layout_type", 0))
        assertEquals("home_subs_icon", intent.getStringExtra("subs_tag"))
    }
}
