// Stand-in for the Google Play store behind Play Billing (com.android.billingclient:billing): the
// store's subscription catalogue and this account's purchases. The account cannot pay: every
// purchase fails and nothing is owned, unless test code sets `paid`.
package com.android.billingclient.api

import java.util.UUID

object BillingStandIn {

    /**
     * One subscription of the catalogue. Periods are ISO 8601 ("P1W"); `freeTrialPeriod` is null
     * without a trial; `accessLevel` is the access level (entitlement) a purchase grants.
     */
    class Product(
        val productId: String,
        val title: String,
        val period: String,
        val priceMicros: Long,
        val currencyCode: String,
        val freeTrialPeriod: String?,
        val accessLevel: String,
    )

    /** The store's subscriptions: a week with a three-day trial, and a year. */
    private val CATALOGUE = listOf(
        Product("premium_weekly", "Premium (week)", "P1W", 4_990_000L, "USD", "P3D", "premium"),
        Product("premium_yearly", "Premium (year)", "P1Y", 49_990_000L, "USD", null, "premium"),
    )

    /** The catalogue; test code may replace it. */
    var products: List<Product> = CATALOGUE

    /** Only test code sets this: true lets purchases go through. */
    @Volatile
    var paid = false

    private val owned = mutableListOf<Purchase>()

    fun product(productId: String): Product? = products.firstOrNull { it.productId == productId }

    /** Purchases of this account, as a restore finds them. */
    fun ownedPurchases(): List<Purchase> = synchronized(owned) { owned.toList() }

    /**
     * Buys [productId]. Returns the receipt, or null when the account cannot pay (the store's
     * "billing unavailable") or the product is unknown.
     */
    fun purchase(productId: String): Purchase? {
        if (!paid || product(productId) == null) return null
        val token = UUID.randomUUID().toString()
        val json = "{\"productId\":\"$productId\",\"purchaseToken\":\"$token\"," +
            "\"purchaseTime\":${System.currentTimeMillis()}}"
        val purchase = Purchase(json, token.reversed())
        synchronized(owned) { owned.add(purchase) }
        return purchase
    }

    /** Access levels active for this account: those granted by its purchases. */
    fun activeAccessLevels(): Set<String> =
        ownedPurchases().flatMap { it.products }.mapNotNull { product(it)?.accessLevel }.toSet()

    /** For tests: back to a new, unpaid account and the first catalogue. */
    fun reset() {
        paid = false
        products = CATALOGUE
        synchronized(owned) { owned.clear() }
    }
}
