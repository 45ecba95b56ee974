// Stand-in for Google Play Billing's Purchase (com.android.billingclient:billing): the receipt of
// one purchase made through BillingStandIn.
package com.android.billingclient.api

class Purchase(
    val originalJson: String,
    val signature: String,
) {
    val products: List<String>
        get() = listOf(originalJson.substringAfter("\"productId\":\"").substringBefore('"'))
}
