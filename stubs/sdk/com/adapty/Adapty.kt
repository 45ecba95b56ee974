// Stand-in for the Adapty SDK (io.adapty:android-sdk 3.x): activation, profile, paywalls and
// products of the store, purchases and restore. The store is BillingStandIn, which answers unpaid
// unless test code sets it paid. Results arrive on the main thread, as the SDK delivers them.
package com.adapty

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import com.adapty.errors.AdaptyError
import com.adapty.errors.AdaptyErrorCode
import com.adapty.models.AdaptyConfig
import com.adapty.models.AdaptyPaywall
import com.adapty.models.AdaptyPaywallProduct
import com.adapty.models.AdaptyProfile
import com.adapty.models.AdaptyPurchaseResult
import com.adapty.utils.AdaptyLogLevel
import com.adapty.utils.AdaptyResult
import com.adapty.utils.ErrorCallback
import com.adapty.utils.ResultCallback
import com.adapty.utils.TimeInterval
import com.android.billingclient.api.BillingStandIn
import java.math.BigDecimal
import java.text.NumberFormat
import java.util.Currency
import java.util.Locale
import java.util.UUID

object Adapty {

    private var config: AdaptyConfig? = null
    private val profileId = UUID.randomUUID().toString()
    private var customerUserId: String? = null

    var logLevel = AdaptyLogLevel.WARN
        private set

    /** Integration ids and attributions as the app handed them over. */
    val integrationIdentifiers = linkedMapOf<String, String>()
    val attributions = linkedMapOf<String, Any>()

    val isActivated: Boolean get() = config != null

    fun activate(context: Context, config: AdaptyConfig) {
        this.config = config
    }

    fun setLogLevel(logLevel: AdaptyLogLevel) {
        this.logLevel = logLevel
    }

    fun identify(customerUserId: String, callback: ErrorCallback) {
        val error = notActivatedError()
        if (error == null) this.customerUserId = customerUserId
        post { callback.onResult(error) }
    }

    fun setIntegrationIdentifier(key: String, value: String, callback: ErrorCallback) {
        val error = notActivatedError()
        if (error == null) integrationIdentifiers[key] = value
        post { callback.onResult(error) }
    }

    fun updateAttribution(attribution: Any, source: String, callback: ErrorCallback) {
        val error = notActivatedError()
        if (error == null) attributions[source] = attribution
        post { callback.onResult(error) }
    }

    /**
     * Every placement shows the store's whole catalogue, rendered by AdaptyUI.
     */
    fun getPaywall(
        placementId: String,
        locale: String,
        fetchPolicy: AdaptyPaywall.FetchPolicy,
        loadTimeout: TimeInterval,
        callback: ResultCallback<AdaptyPaywall>,
    ) {
        // fetchPolicy and loadTimeout are ignored and the paywall lists every store product,
        // whereas the real SDK loads the paywall configured for the placement.
        val result = notActivatedError()?.let { AdaptyResult.Error(it) }
            ?: AdaptyResult.Success(
                AdaptyPaywall(placementId, locale, BillingStandIn.products.map { it.productId }, true),
            )
        post { callback.onResult(result) }
    }

    fun getPaywallProducts(
        paywall: AdaptyPaywall,
        callback: ResultCallback<List<AdaptyPaywallProduct>>,
    ) {
        val error = notActivatedError()
        val result = if (error != null) {
            AdaptyResult.Error(error)
        } else {
            AdaptyResult.Success(paywall.vendorProductIds.mapNotNull { id ->
                BillingStandIn.product(id)?.let { product ->
                    val amount = BigDecimal.valueOf(product.priceMicros, 6)
                    // Prices are formatted for US English whatever the device locale, whereas the
                    // real SDK passes on Google Play's localized price.
                    val format = NumberFormat.getCurrencyInstance(Locale.US)
                    format.currency = Currency.getInstance(product.currencyCode)
                    AdaptyPaywallProduct(
                        product.productId,
                        product.title,
                        AdaptyPaywallProduct.Price(amount, format.format(amount), product.currencyCode),
                        paywall.placementId,
                    )
                }
            })
        }
        post { callback.onResult(result) }
    }

    fun getProfile(callback: ResultCallback<AdaptyProfile>) {
        val result = notActivatedError()?.let { AdaptyResult.Error(it) }
            ?: AdaptyResult.Success(currentProfile())
        post { callback.onResult(result) }
    }

    fun makePurchase(
        activity: Activity,
        product: AdaptyPaywallProduct,
        callback: ResultCallback<AdaptyPurchaseResult>,
    ) {
        val error = notActivatedError()
        // The purchase comes back from a direct call and the activity goes unused; the real SDK
        // launches Google Play's billing flow on it and can also answer UserCanceled or Pending,
        // which this stub never gives.
        val purchase = if (error == null) BillingStandIn.purchase(product.vendorProductId) else null
        val result = when {
            error != null -> AdaptyResult.Error(error)
            purchase == null -> AdaptyResult.Error(
                AdaptyError(
                    message = "Billing is unavailable for this account",
                    adaptyErrorCode = AdaptyErrorCode.BILLING_UNAVAILABLE,
                ),
            )
            else -> AdaptyResult.Success(AdaptyPurchaseResult.Success(currentProfile(), purchase))
        }
        post { callback.onResult(result) }
    }

    /** Restores what the store account owns; an account that owns nothing gets its profile back. */
    fun restorePurchases(callback: ResultCallback<AdaptyProfile>) {
        val result = notActivatedError()?.let { AdaptyResult.Error(it) }
            ?: AdaptyResult.Success(currentProfile())
        post { callback.onResult(result) }
    }

    private fun currentProfile(): AdaptyProfile {
        val active = BillingStandIn.activeAccessLevels()
        val accessLevels = BillingStandIn.ownedPurchases()
            .flatMap { it.products }
            .mapNotNull { BillingStandIn.product(it) }
            .associate { it.accessLevel to AdaptyProfile.AccessLevel(it.accessLevel, it.accessLevel in active, it.productId) }
        return AdaptyProfile(profileId, customerUserId, accessLevels)
    }

    private fun notActivatedError(): AdaptyError? =
        if (config == null) {
            AdaptyError(message = "Adapty was not activated", adaptyErrorCode = AdaptyErrorCode.ADAPTY_NOT_INITIALIZED)
        } else {
            null
        }

    private fun post(action: () -> Unit) {
        Handler(Looper.getMainLooper()).post(action)
    }
}
