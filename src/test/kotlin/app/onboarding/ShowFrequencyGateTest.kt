/*
 * Checks ShowFrequencyGate against each onboarding_show_frequency value. gate() clears the gate's
 * preferences and reinitialises ResourceUtils with only that key. It then records shouldShow
 * before and after one markShown, so each pair reads as (first launch, later launch).
 */
package app.onboarding

import ads.ResourceUtils
import android.content.Context
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ShowFrequencyGateTest {

    private val context = RuntimeEnvironment.getApplication()

    /** Whether the gate opens before and after onboarding was shown once, at [frequency]. */
    private fun gate(frequency: String): Pair<Boolean, Boolean> {
        context.getSharedPreferences("mn_onboarding", Context.MODE_PRIVATE).edit().clear().commit()
        ResourceUtils.init(context, mapOf("onboarding_show_frequency" to frequency))
        val before = ShowFrequencyGate.shouldShow(context)
        ShowFrequencyGate.markShown(context)
        return before to ShowFrequencyGate.shouldShow(context)
    }

    @Test
    fun frequencyDecidesWhetherOnboardingShows() {
        // none never opens, once and daily close after one showing, and always stays open.
        assertEquals(false to false, gate("none"))
        assertEquals(true to false, gate("once"))
        assertEquals(true to false, gate("daily"))
        assertEquals(true to true, gate("always"))
    }

    @Test
    fun dailyShowsAgainOnAnotherDay() {
        gate("daily")
        // Writing an earlier last_show_date by hand makes the daily gate open again without moving
        // the clock.
        context.getSharedPreferences("mn_onboarding", Context.MODE_PRIVATE).edit()
            .putString("last_show_date", "2000-01-01").commit()

        assertEquals(true, ShowFrequencyGate.shouldShow(context))
    }
}
