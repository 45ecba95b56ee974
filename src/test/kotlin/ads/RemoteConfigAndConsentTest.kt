/*
 * Checks under Robolectric how ResourceUtils resolves remote-config keys, and how the two consent
 * flows behave. Each test starts from the app's defaults and an initialised AdMostManager.
 * publish() pushes console values into FirebaseRemoteConfig, runs a fetch and drains the main
 * looper, so the fetch callback has fired before any key is read. tearDown clears the console and
 * AdMost panel values and resets UMP's region and consent state. All of these are reached through
 * shared instances that outlive a single test, so leftovers would change the next test's answers.
 */
package ads

import admost.sdk.base.AdMost
import admost.sdk.base.AdMostRemoteConfig
import ads.mediation.AdMostManager
import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.widget.CheckBox
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.google.android.ump.UserMessagingPlatform
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.zendario.imageeditor.bb.R
import config.DefaultsProvider
import org.greenrobot.qwerty.admost.ConsentPreferences
import org.junit.After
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
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/**
 * Remote config (defaults, fetched values, the AdMost panel, resource names) and the two consent
 * flows: the AdMost consent dialog and Google UMP's form handed on to AdMost.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class RemoteConfigAndConsentTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Runs before every test, so each one sees the default key values and an AdMost already
     * started.
     */
    @Before
    fun setUp() {
        ResourceUtils.init(app, DefaultsProvider.provide())
        AdMostManager.init(app, "admost_app_id")
    }

    @After
    fun tearDown() {
        publish(emptyMap())
        AdMostRemoteConfig.getInstance().setPanelValues(emptyMap<String, Any>())
        UserMessagingPlatform.setConsentRegion(false)
        UserMessagingPlatform.getConsentInformation(app).reset()
    }

    /**
     * Runs every task queued on the main looper, so posted callbacks and dialog transactions
     * finish before the next assertion.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Returns what the fetch callback reported, or null if it had not run by the time the looper
     * went idle. The first test expects true after fetching new values.
     */
    private fun publish(values: Map<String, Any>): Boolean? {
        FirebaseRemoteConfig.getInstance().setConsoleValues(values)
        var fetched: Boolean? = null
        ResourceUtils.fetchRemoteConfig { fetched = it }
        idle()
        return fetched
    }

    @Test
    fun keysAnswerDefaultsThenFetchedValuesThenTheAdMostPanel() {
        assertTrue(ResourceUtils.getBoolean(app, "native_all_enabled"))
        assertTrue(ResourceUtils.getBoolean(app, "exit_dialog_enabled"))
        assertEquals(200L, ResourceUtils.getLong(app, "chat_word_limit"))
        assertFalse(ResourceUtils.getBoolean(app, "_dummy_inters_loader_always_disabled"))
        // Ad unit ids are resource names.
        assertEquals(app.getString(R.string.applovin_inters_id), ResourceUtils.getString(app, "applovin_inters_id"))

        // After the fetch, console values win over defaults, and AdHelper's native gate follows
        // the same key. Keys left out of the console, such as admost_main_inters_enabled, keep
        // their default.
        assertEquals(true, publish(mapOf("native_all_enabled" to false, "paywall_display_inters_count" to 5)))
        assertFalse(ResourceUtils.getBoolean(app, "native_all_enabled"))
        assertFalse(AdHelper.isNativeAdEnabled())
        assertEquals(5L, ResourceUtils.getLong(app, "paywall_display_inters_count"))
        assertTrue(ResourceUtils.getBoolean(app, "admost_main_inters_enabled"))

        // Panel values take priority over both the fetched value (5 becomes 7) and the
        // resource-named ad unit id.
        AdMostRemoteConfig.getInstance().setPanelValues(mapOf("paywall_display_inters_count" to 7, "applovin_inters_id" to "panel-unit"))
        assertEquals(7L, ResourceUtils.getLong(app, "paywall_display_inters_count"))
        assertEquals("panel-unit", ResourceUtils.getString(app, "applovin_inters_id"))
    }

    @Test
    fun adMostConsentDialogAsksWhenRequiredAndAgainFromAdSettings() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        var checked = 0
        // With no fetched consent_required key, the callback runs at once and no dialog is added.
        ConsentPreferences.checkConsent(activity) { checked++ }
        assertEquals("not required by default: no dialog", 1, checked)

        // Once consent_required is true, the callback waits for the dialog tagged
        // qw_admost_consent. checked stays at 1 until No thanks is tapped, and that answer is
        // stored as false.
        publish(mapOf("consent_required" to true))
        ConsentPreferences.checkConsent(activity) { checked++ }
        idle()
        val dialog = activity.supportFragmentManager.findFragmentByTag("qw_admost_consent") as DialogFragment
        assertEquals(1, checked)
        dialog.requireView().findViewById<View>(R.id.tv_no_thanks).performClick()
        idle()
        assertEquals(2, checked)
        assertEquals(false, ConsentPreferences.getConsent(activity))

        // With an answer stored, a further check calls straight through even though consent is
        // still required.
        ConsentPreferences.checkConsent(activity) { checked++ }
        assertEquals("answered: no dialog", 3, checked)

        // The ad-settings view reopens the same tagged dialog. The test expects its checkbox
        // checked, and tapping Continue replaces the stored false with true.
        val adSettings = View(activity)
        ConsentPreferences.bindAdSettings(activity, adSettings)
        adSettings.performClick()
        idle()
        val again = activity.supportFragmentManager.findFragmentByTag("qw_admost_consent") as DialogFragment
        assertTrue(again.requireView().findViewById<CheckBox>(R.id.checkBox).isChecked)
        again.requireView().findViewById<View>(R.id.tv_continue).performClick()
        idle()
        assertEquals(true, ConsentPreferences.getConsent(activity))
    }

    @Test
    fun umpConsentFormResultReachesAdMost() {
        // Outside a consent region the request ends with true, no dialog appears, and AdMost may
        // request ads.
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        var result: Boolean? = null
        ConsentManager.requestConsent(activity) { result = it }
        idle()
        assertEquals("outside the consent regions no form shows", true, result)
        assertNull(ShadowDialog.getLatestDialog())
        assertTrue(AdMost.getInstance().canRequestAds())

        // Inside a consent region the form is an AlertDialog. The result stays null while it is
        // open, and consentFormShown reads true until it closes.
        UserMessagingPlatform.setConsentRegion(true)
        result = null
        ConsentManager.requestConsent(activity) { result = it }
        idle()
        assertEquals(true, ConsentManager.consentFormShown().value)
        val form = ShadowDialog.getLatestDialog() as AlertDialog
        assertNull(result)
        // The negative button refuses consent. The callback still gets true, yet AdMost's
        // canRequestAds turns false.
        form.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        idle()
        assertEquals(true, result)
        assertEquals(false, ConsentManager.consentFormShown().value)
        assertFalse("refused consent stops AdMost's requests", AdMost.getInstance().canRequestAds())
        assertNotNull(AdInitializer.getInstance())
    }
}
