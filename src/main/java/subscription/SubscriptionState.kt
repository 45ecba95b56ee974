package subscription

import android.content.Context
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import ads.ResourceUtils

fun isPaywallPreMainEnabled(context: Context): Boolean {
    return ResourceUtils.getBoolean(context, "paywall_pre_main_enabled")
}

fun isSubscriptionEnabled(context: Context): Boolean {
    return ResourceUtils.getBoolean(context, "subscription_enabled")
}

/**
 * requireContext() throws if the fragment is not attached.
 */
fun Fragment.isFragmentSubscriptionEnabled(): Boolean {
    return isSubscriptionEnabled(requireContext())
}

/**
 * The user's premium state as the screens ask for it, answered by SubscriptionModule from the
 * entitlements registered there.
 */
object SubscriptionState {

    fun isPremium(): Boolean = SubscriptionModule.isSubscribed()

    fun isSubscribed(): Boolean = SubscriptionModule.isSubscribed()

    /**
     * Debug builds only (see SubscriptionModule.addActiveEntitlement). The registered callbacks
     * learn the new state at once.
     */
    fun grantAccessLevel(context: Context, @StringRes accessLevelId: Int) {
        SubscriptionModule.addActiveEntitlement(context, accessLevelId)
        SubscriptionModule.refresh()
    }
}
