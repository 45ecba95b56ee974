// Stand-in for Adapty's models (io.adapty:android-sdk 3.x): config, paywall with its fetch
// policy, paywall product with price, profile with access levels, purchase result.
package com.adapty.models

import com.android.billingclient.api.Purchase
import java.math.BigDecimal

class AdaptyConfig private constructor(val apiKey: String) {
    /**
     * The builder takes only the API key, without the real builder's options such as a customer
     * user id.
     */
    class Builder(private val apiKey: String) {
        fun build() = AdaptyConfig(apiKey)
    }
}

class AdaptyPaywall(
    val placementId: String,
    val locale: String,
    val vendorProductIds: List<String>,
    val hasViewConfiguration: Boolean,
) {
    sealed class FetchPolicy {
        object ReloadRevalidatingCacheData : FetchPolicy()
        class ReturnCacheDataIfNotExpiredElseLoad(val maxAgeMillis: Long) : FetchPolicy()
    }
}

class AdaptyPaywallProduct(
    val vendorProductId: String,
    val localizedTitle: String,
    val price: Price,
    val paywallPlacementId: String,
) {
    class Price(val amount: BigDecimal, val localizedString: String, val currencyCode: String)
}

class AdaptyProfile(
    val profileId: String,
    val customerUserId: String?,
    val accessLevels: Map<String, AccessLevel>,
) {
    class AccessLevel(val id: String, val isActive: Boolean, val vendorProductId: String)
}

sealed class AdaptyPurchaseResult {
    class Success(val profile: AdaptyProfile, val purchase: Purchase?) : AdaptyPurchaseResult()
    object UserCanceled : AdaptyPurchaseResult()
    object Pending : AdaptyPurchaseResult()
}
