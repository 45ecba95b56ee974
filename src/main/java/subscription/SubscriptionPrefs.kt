/*
 * Keeps the subscription state in one private SharedPreferences file: the device id, and a boolean
 * per access level stored under "entitlement_" plus its id, such as "entitlement_premium". Writes
 * use apply, which updates the in-memory value at once and saves to disk in the background.
 */
package subscription

import android.content.Context
import android.content.SharedPreferences

internal class SubscriptionPrefs private constructor(context: Context) {

    private val prefs = context
        .applicationContext
        .getSharedPreferences("mn_subscription_prefs", Context.MODE_PRIVATE)

    fun getStoredDeviceId(): String? = prefs.getString(KEY_DEVICE_ID, null)

    fun setStoredDeviceId(value: String) {
        prefs.edit().putString(KEY_DEVICE_ID, value).apply()
    }

    /**
     * An id that was never stored reads as false.
     */
    fun isEntitlementActive(entitlement: String): Boolean =
        prefs.getBoolean(ENTITLEMENT_PREFIX + entitlement, false)

    fun setEntitlementActive(entitlement: String, isActive: Boolean) {
        prefs.edit().putBoolean(ENTITLEMENT_PREFIX + entitlement, isActive).apply()
    }

    companion object {
        private const val KEY_DEVICE_ID = "device_id"
        private const val ENTITLEMENT_PREFIX = "entitlement_"

        private var instance: SubscriptionPrefs? = null

        fun getOrCreate(context: Context): SubscriptionPrefs {
            // The first context wins; later calls return that instance whatever context they pass.
            return instance ?: SubscriptionPrefs(context).also { instance = it }
        }
    }
}
