// Stand-in for RevenueCat's product models (com.revenuecat.purchases:purchases 7.x): store
// product, price, period, subscription option with its free phase, store transaction.
package com.revenuecat.purchases.models

class StoreProduct(
    val id: String,
    val title: String,
    val price: Price,
    val period: Period?,
    val defaultOption: SubscriptionOption?,
)

class Price(val formatted: String, val amountMicros: Long, val currencyCode: String)

class Period(val iso8601: String)

class PricingPhase(val billingPeriod: Period, val price: Price)

class SubscriptionOption(val pricingPhases: List<PricingPhase>) {
    /** The first phase that costs nothing: the free trial. */
    val freePhase: PricingPhase? get() = pricingPhases.firstOrNull { it.price.amountMicros == 0L }
}

class StoreTransaction(val orderId: String, val productIds: List<String>, val purchaseToken: String)
