/*
 * Connects the app's subscription checks to Adapty. configure activates Adapty, hooks up the
 * Adjust, Facebook and Firebase identifiers, and creates the single instance. Callbacks are
 * registered per access level id, and refreshAccess fetches the Adapty profile, stores each
 * level's active flag in SubscriptionPrefs and notifies that level's callback. isSubscribed then
 * answers from those stored flags. configure must run before AdjustModule is configured and before
 * any callback is registered or subscription state is asked for. Debug builds skip the profile and
 * treat as active only the ids granted through addActiveEntitlement.
 */
package subscription

import adjust.AdjustModule
import admost.sdk.base.AdMost
import ads.AdHelper
import ads.ResourceUtils
import com.google.firebase.Firebase
import com.google.firebase.analytics.analytics
import android.app.Application
import android.content.Context
import android.os.Build
import android.util.Log
import androidx.annotation.StringRes
import com.adapty.Adapty
import com.adapty.errors.AdaptyError
import com.adapty.models.AdaptyConfig
import com.adapty.models.AdaptyPaywall
import com.adapty.models.AdaptyPaywallProduct
import com.adapty.models.AdaptyProfile
import com.adapty.models.AdaptyPurchaseResult
import com.adapty.utils.AdaptyLogLevel
import com.adapty.utils.AdaptyResult
import com.adapty.utils.seconds
import com.adjust.sdk.AdjustAttribution
import com.facebook.appevents.AppEventsLogger
import ads.mediation.AdMostManager
import util.AdCallback
import java.math.BigDecimal
import java.util.concurrent.TimeUnit

class SubscriptionModule private constructor(private val application: Application) {

    private val prefs = SubscriptionPrefs.getOrCreate(application)
    /**
     * Keyed by access level id in registration order; registering the same id again replaces its
     * callback.
     */
    private val callbacks: MutableMap<String, EntitlementCallback> = linkedMapOf()

    private fun putCallback(adaptyId: String, callback: EntitlementCallback) {
        callbacks[adaptyId] = callback
    }

    private fun hasActiveEntitlement(): Boolean {
        // Reads only the flags applyProfile last stored, so an id that was never refreshed counts
        // as inactive.
        return callbacks.keys.any { adaptyId -> prefs.isEntitlementActive(adaptyId) }
    }

    private fun refreshAccess() {
        // Debug builds skip Adapty and only turn on callbacks for ids added through
        // addActiveEntitlement; they never turn any callback off.
        if (AdHelper.isDebug(application)) {
            callbacks.forEach { (adaptyId, callback) ->
                if (activeEntitlements.contains(adaptyId)) {
                    callback.setActive(true)
                }
            }
        } else {
            ModuleApi.fetchProfile { profile -> applyProfile(profile) }
        }
    }

    private fun applyProfile(profile: AdaptyProfile?) {
        // A failed profile fetch arrives as null and leaves the stored flags and callbacks as they
        // were.
        if (profile == null) {
            return
        }
        callbacks.forEach { (adaptyId, callback) ->
            val accessLevel = profile.accessLevels[adaptyId]
            // An access level missing from the profile counts as inactive and is stored as false.
            val isActive = accessLevel?.isActive ?: false
            Log.d("QW_Subscription", "refreshEntitlementStatus: $adaptyId status: $isActive")
            prefs.setEntitlementActive(adaptyId, isActive)
            callback.setActive(isActive)
        }

        updateCustomerUserId(profile)
    }

    private fun updateCustomerUserId(profile: AdaptyProfile) {
        val customerUserId = profile.customerUserId
        // While Adapty has no customer user id, each refresh identifies the profile with the
        // persistent DeviceId.
        if (customerUserId.isNullOrBlank()) {
            val deviceId = DeviceId.getDeviceId(application)
            Adapty.identify(deviceId) { error -> logIdentifyError(deviceId, error) }
        }
    }

    private fun logIdentifyError(deviceId: String, error: AdaptyError?) {
        ModuleApi.logError("updateAdaptyCustomerUserId", error)
        Log.d("QW_Subscription", "updateAdaptyCustomerUserId:deviceId: $deviceId")
    }

    companion object ModuleApi {
        /**
         * The module's API as callers name it: SubscriptionModule.api.isSubscribed().
         */
        val api: ModuleApi get() = this

        private var instance: SubscriptionModule? = null
        private val activeEntitlements = mutableListOf<String>()

        fun configure(
            context: Application,
            @StringRes adaptyApiKeyRes: Int
        ) {
            // The Adjust device id and attribution hooks below have to be registered before
            // AdjustModule is configured, so calling configure after it fails.
            if (AdjustModule.instance.isConfigured()) {
                throw IllegalStateException(
                    "Module configuration failure. Configure SubscriptionModule before AdjustModule",
                )
            }
            AdjustModule.instance.onDeviceId(::setAdjustDeviceId)
            AdjustModule.instance.onAttribution(::updateAdjustAttribution)
            val logLevel = if (AdHelper.isDebug(context)) {
                AdaptyLogLevel.VERBOSE
            } else {
                AdaptyLogLevel.WARN
            }
            Adapty.setLogLevel(logLevel)

            val adaptyApiKey = context.getString(adaptyApiKeyRes)
            val adaptyConfig = AdaptyConfig.Builder(adaptyApiKey).build()
            val adaptyContext = context.applicationContext
            // instance is set only after activation, so registerEntitlementCallback and
            // isSubscribed throw until configure has run.
            Adapty.activate(adaptyContext, adaptyConfig)
            instance = SubscriptionModule(context)

            setFacebookAnonymousId(context)
            setupFirebaseIntegration()
        }

        private fun setFacebookAnonymousId(application: Application) {
            Adapty.setIntegrationIdentifier(
                "facebook_anonymous_id",
                AppEventsLogger.getAnonymousAppDeviceGUID(application),
            ) { error ->
                logError("Adapty.setIntegrationIdentifier", error)
            }
        }

        private fun setupFirebaseIntegration() {
            val firebaseAnalytics =
                Firebase.analytics
            firebaseAnalytics.appInstanceId
                .addOnSuccessListener(FirebaseAppInstanceCallback::invoke)
                .addOnFailureListener { throwable ->
                    Log.e("QW_Subscription", "firebaseAnalyticsIntegration failure", throwable)
                }
        }

        fun fetchPaywall(context: Context, callback: AdCallback<AdaptyPaywall?>) {
            val placementId = ResourceUtils.getString(context, "adapty_placement_id")
            val locale = getLocaleTag(context)
            // A cached paywall up to 6 hours old (21,600,000 ms) is returned without loading;
            // otherwise it loads with a 10-second timeout.
            val fetchPolicy = AdaptyPaywall.FetchPolicy.ReturnCacheDataIfNotExpiredElseLoad(
                maxAgeMillis = TimeUnit.HOURS.toMillis(6),
            )
            val loadTimeout = 10.seconds
            Adapty.getPaywall(
                placementId,
                locale,
                fetchPolicy,
                loadTimeout,
            ) { result ->
                deliverPaywall(callback, result)
            }
        }

        private fun deliverPaywall(
            callback: AdCallback<AdaptyPaywall?>,
            result: AdaptyResult<AdaptyPaywall>
        ) {
            when (result) {
                is AdaptyResult.Success -> callback.accept(result.value)
                is AdaptyResult.Error -> {
                    val error = result.error
                    logError("getPaywall", error)
                    // Callers get null on any error, with the cause only in the log.
                    callback.accept(null)
                }
            }
        }

        private fun getLocaleTag(context: Context): String {
            val locale = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // The first entry of the configured locale list on API 24 and later, the single
                // configured locale before that, sent as a tag such as "en-US".
                context.resources.configuration.locales[0]
            } else {
                @Suppress("DEPRECATION")
                context.resources.configuration.locale
            }
            return locale.toLanguageTag()
        }

        fun fetchPaywallProducts(paywall: AdaptyPaywall, callback: AdCallback<List<AdaptyPaywallProduct>>) {
            Adapty.getPaywallProducts(paywall) { result -> deliverPackages(callback, result) }
        }

        private fun deliverPackages(
            callback: AdCallback<List<AdaptyPaywallProduct>>,
            result: AdaptyResult<List<AdaptyPaywallProduct>>
        ) {
            when (result) {
                is AdaptyResult.Success -> callback.accept(result.value)
                is AdaptyResult.Error -> {
                    val error = result.error
                    logError("getPackages", error)
                    // An error reaches the callback as an empty list, the same as a paywall with
                    // no products.
                    callback.accept(emptyList())
                }
            }
        }

        fun registerEntitlementCallback(
            context: Application,
            @StringRes accessLevelId: Int,
            callback: EntitlementCallback
        ) {
            val instance = getInstance()
                ?: throw IllegalStateException("SubscriptionModule is not configured")
            instance.putCallback(
                context.getString(accessLevelId),
                callback,
            )
            // Refreshing right away lets the new callback learn the current state without waiting
            // for another refresh.
            instance.refreshAccess()
        }

        fun addActiveEntitlement(context: Context, @StringRes accessLevelId: Int) {
            if (AdHelper.isDebug(context)) {
                // Release builds ignore this call; the same id may be added more than once.
                activeEntitlements.add(context.getString(accessLevelId))
            }
        }

        fun trackPurchase(
            product: AdaptyPaywallProduct,
            purchaseResult: AdaptyPurchaseResult.Success,
            tag: String
        ) {
            val purchase = purchaseResult.purchase
            // The price goes to AdMost scaled by one million, so 4.99 becomes 4990000.0. A null
            // purchase sends a null receipt and signature.
            AdMost.getInstance().trackIAP(
                purchase?.originalJson,
                purchase?.signature,
                product.price.amount.multiply(BigDecimal.valueOf(1_000_000L)).toDouble(),
                product.price.currencyCode,
                arrayOf(tag),
                false,
            )
        }

        fun isSubscribed(): Boolean {
            if (AdMostManager.isNotConfigured()) {
                throw IllegalStateException("AdMostUtils is not configured")
            }
            val instance = getInstance()
                ?: throw IllegalStateException("SubscriptionModule is not configured")
            if (instance.callbacks.isEmpty()) {
                throw IllegalStateException("No entitlement is registered to SubscriptionModule")
            }
            // In release builds the refresh reports through a callback, while the answer below is
            // read at once from the stored flags, so a profile fetched now affects only later
            // calls.
            instance.refreshAccess()

            // activeEntitlements can only be filled in debug builds, where any granted id means
            // subscribed.
            return if (activeEntitlements.isNotEmpty()) {
                true
            } else {
                instance.hasActiveEntitlement()
            }
        }

        fun hasActiveAccess(profile: AdaptyProfile): Boolean {
            // Checks the given profile directly and stores nothing. Returns false when the module
            // is not configured or no callback is registered.
            val callbacks = getInstance()?.callbacks
            callbacks?.keys?.forEach { adaptyId ->
                val accessLevel = profile.accessLevels[adaptyId]
                if (accessLevel != null && accessLevel.isActive) {
                    return true
                }
            }
            return false
        }

        fun getInstance(): SubscriptionModule? = instance

        fun refresh() {
            // Does nothing before configure.
            getInstance()?.refreshAccess()
        }

        fun fetchProfile(callback: AdCallback<AdaptyProfile?>) {
            Adapty.getProfile { result -> deliverProfile(callback, result) }
        }

        private fun deliverProfile(
            callback: AdCallback<AdaptyProfile?>,
            result: AdaptyResult<AdaptyProfile>
        ) {
            when (result) {
                is AdaptyResult.Success -> callback.accept(result.value)
                is AdaptyResult.Error -> {
                    val error = result.error
                    logError("getCustomerInfo", error)
                    callback.accept(null)
                }
            }
        }

        private fun setAdjustDeviceId(deviceId: String) {
            Adapty.setIntegrationIdentifier("adjust_device_id", deviceId) { error ->
                logAdjustInfoError(error)
            }
        }

        private fun updateAdjustAttribution(attribution: AdjustAttribution) {
            Adapty.updateAttribution(attribution, "adjust") { error ->
                logAdjustAttributionError(error)
            }
        }

        private fun logAdjustAttributionError(error: AdaptyError?) {
            logError("updateAdjustAttribution", error)
        }

        private fun logAdjustInfoError(error: AdaptyError?) {
            logError("updateAdjustInfo", error)
        }

        fun logError(method: String, error: AdaptyError?) {
            // A null error is the success case of Adapty's callbacks, so nothing is logged.
            if (error == null) return
            Log.e(
                "QW_Subscription",
                "$method: ${error.adaptyErrorCode}: ${error.message}",
                error.originalError,
            )
        }
    }
}
