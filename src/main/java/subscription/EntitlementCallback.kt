package subscription

/**
 * Told whether an access level registered with SubscriptionModule is active, after each refresh.
 */
fun interface EntitlementCallback {
    fun setActive(isActive: Boolean)
}
