package subscription

import android.content.Context
import androidx.fragment.app.Fragment
import ads.ResourceUtils

fun Context.isPaywallPreMainEnabled(): Boolean {
    return ResourceUtils.getBoolean(this, "paywall_pre_main_enabled")
}

fun Context.isSubscriptionEnabled(): Boolean {
    return ResourceUtils.getBoolean(this, "subscription_enabled")
}

/**
 * requireContext() throws if the fragment is not attached.
 */
fun Fragment.isFragmentSubscriptionEnabled(): Boolean {
    return requireContext().isSubscriptionEnabled()
}
