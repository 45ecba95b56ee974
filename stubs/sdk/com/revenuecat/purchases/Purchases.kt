// Stand-in for RevenueCat's Purchases (com.revenuecat.purchases:purchases 7.x): offerings from
// the store's catalogue, purchase and restore. The store is BillingStandIn, which answers unpaid
// unless test code sets it paid. Results arrive on the main thread, as the SDK delivers them.
package com.revenuecat.purchases

import android.os.Handler
import android.os.Looper
import com.android.billingclient.api.BillingStandIn
import com.revenuecat.purchases.interfaces.PurchaseCallback
import com.revenuecat.purchases.interfaces.ReceiveCustomerInfoCallback
import com.revenuecat.purchases.interfaces.ReceiveOfferingsCallback
import com.revenuecat.purchases.models.Period
import com.revenuecat.purchases.models.Price
import com.revenuecat.purchases.models.PricingPhase
import com.revenuecat.purchases.models.StoreProduct
import com.revenuecat.purchases.models.StoreTransaction
import com.revenuecat.purchases.models.SubscriptionOption
import java.math.BigDecimal
import java.text.NumberFormat
import java.util.Currency
import java.util.Locale
import java.util.UUID

class Purchases private constructor() {

    /**
     * A fresh anonymous id on each process start, whereas RevenueCat keeps its anonymous id across
     * launches.
     */
    private val appUserId = "\$RCAnonymousID:" + UUID.randomUUID().toString().replace("-", "")

    fun getOfferings(callback: ReceiveOfferingsCallback) {
        val packages = BillingStandIn.products.map { product ->
            val price = price(product.priceMicros, product.currencyCode)
            val phases = listOfNotNull(
                product.freeTrialPeriod?.let { PricingPhase(Period(it), price(0L, product.currencyCode)) },
                PricingPhase(Period(product.period), price),
            )
            Package(
                "\$rc_" + product.productId,
                StoreProduct(product.productId, product.title, price, Period(product.period), SubscriptionOption(phases)),
                OFFERING,
            )
        }
        val offering = Offering(OFFERING, packages)
        post { callback.onReceived(Offerings(offering, mapOf(OFFERING to offering))) }
    }

    fun purchase(purchaseParams: PurchaseParams, callback: PurchaseCallback) {
        val productId = purchaseParams.packageToPurchase.product.id
        // The activity is ignored and no Play billing screen opens, and a null answer becomes
        // PurchaseNotAllowedError with userCancelled false, never a user cancel.
        val purchase = BillingStandIn.purchase(productId)
        post {
            if (purchase == null) {
                callback.onError(PurchasesError(PurchasesErrorCode.PurchaseNotAllowedError, "Billing is unavailable"), false)
            } else {
                val transaction = StoreTransaction(UUID.randomUUID().toString(), purchase.products, purchase.signature)
                callback.onCompleted(transaction, customerInfo())
            }
        }
    }

    fun restorePurchases(callback: ReceiveCustomerInfoCallback) {
        post { callback.onReceived(customerInfo()) }
    }

    private fun customerInfo(): CustomerInfo {
        val active = BillingStandIn.activeAccessLevels()
        val entitlements = BillingStandIn.ownedPurchases().flatMap { it.products }
            .mapNotNull { BillingStandIn.product(it) }
            .associate { it.accessLevel to EntitlementInfo(it.accessLevel, it.accessLevel in active, it.productId) }
        return CustomerInfo(appUserId, EntitlementInfos(entitlements))
    }

    private fun price(micros: Long, currencyCode: String): Price {
        val format = NumberFormat.getCurrencyInstance(Locale.US)
        format.currency = Currency.getInstance(currencyCode)
        return Price(format.format(BigDecimal.valueOf(micros, 6)), micros, currencyCode)
    }

    private fun post(action: () -> Unit) {
        Handler(Looper.getMainLooper()).post(action)
    }

    companion object {
        private const val OFFERING = "default"

        /**
         * Created on first use with no Purchases.configure call, whereas RevenueCat's
         * sharedInstance throws until configure has run.
         */
        val sharedInstance: Purchases by lazy { Purchases() }
    }
}
