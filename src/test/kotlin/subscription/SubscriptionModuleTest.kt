package subscription

import android.app.Application
import com.adapty.Adapty
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.zendario.imageeditor.bb.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import subscription.SubscriptionTestSetup.idle

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SubscriptionModuleTest {

    private val app: Application = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() = SubscriptionTestSetup.newUnpaidUser(app)

    @Test
    fun aNewUserIsIdentifiedByDeviceIdAndLinkedButNotPremium() {
        val deviceId = DeviceId.getDeviceId(app)
        assertTrue(deviceId, Regex("[0-9a-f]{8}-[0-9a-f]{4}-[0-9a-f]{4}-[0-9a-f]{4}-[0-9a-f]{12}[0-9]{2}").matches(deviceId))
        assertEquals(deviceId, DeviceId.getDeviceId(app))

        var customerUserId: String? = null
        SubscriptionModule.fetchProfile { customerUserId = it?.customerUserId }
        idle()
        assertEquals(deviceId, customerUserId)
        assertTrue(Adapty.integrationIdentifiers.keys.containsAll(listOf("facebook_anonymous_id", "firebase_app_instance_id")))

        assertEquals(false, SubscriptionTestSetup.premium)
        assertFalse(SubscriptionState.isPremium())
        assertFalse(SubscriptionState.isSubscribed())
    }

    @Test
    fun grantingAnAccessLevelOutsideDebugBuildsKeepsTheUserUnpaid() {
        SubscriptionState.grantAccessLevel(app, R.string.adapty_access_level_premium)
        idle()

        assertFalse(SubscriptionState.isPremium())
        assertEquals(false, SubscriptionTestSetup.premium)
    }

    @Test
    fun subscriptionAndPreMainPaywallFollowRemoteConfig() {
        val remoteConfig = FirebaseRemoteConfig.getInstance()
        try {
            remoteConfig.setConsoleValues(emptyMap<String, Any>())
            remoteConfig.fetchAndActivate()
            assertTrue(isSubscriptionEnabled(app))
            assertTrue(isPaywallPreMainEnabled(app))

            remoteConfig.setConsoleValues(mapOf("subscription_enabled" to false, "paywall_pre_main_enabled" to false))
            remoteConfig.fetchAndActivate()
            assertFalse(isSubscriptionEnabled(app))
            assertFalse(isPaywallPreMainEnabled(app))
        } finally {
            remoteConfig.setConsoleValues(emptyMap<String, Any>())
            remoteConfig.fetchAndActivate()
        }
    }
}
