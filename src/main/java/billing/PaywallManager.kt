package billing

import android.app.Activity
import android.util.Log
import androidx.annotation.StringRes
import com.revenuecat.purchases.CustomerInfo
import com.revenuecat.purchases.Offerings
import com.revenuecat.purchases.Package
import com.revenuecat.purchases.PurchaseParams
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.PurchasesError
import com.revenuecat.purchases.interfaces.PurchaseCallback
import com.revenuecat.purchases.interfaces.ReceiveOfferingsCallback
import com.revenuecat.purchases.models.StoreTransaction

/**
 * The RevenueCat paywall's store calls: the current offering's packages, and buying one of them.
 */
object PaywallManager {

    /**
     * success: the purchase went through and the entitlement is active. cancelled: the user
     * backed out of the store's sheet.
     */
    class PurchaseResult(val success: Boolean, val cancelled: Boolean)

    /**
     * Gives the current offering's packages, or an empty list when there is none or loading
     * failed.
     */
    fun getOfferings(callback: (List<Package>) -> Unit) {
        Purchases.sharedInstance.getOfferings(object : ReceiveOfferingsCallback {
            override fun onReceived(offerings: Offerings) {
                callback(offerings.current?.availablePackages.orEmpty())
            }

            override fun onError(error: PurchasesError) {
                Log.e("PaywallManager", "getOfferings: ${error.message}")
                callback(emptyList())
            }
        })
    }

    fun launch(
        activity: Activity,
        packageToPurchase: Package,
        @StringRes entitlementId: Int,
        subscriptionTag: String,
        callback: (PurchaseResult) -> Unit,
    ) {
        val entitlement = activity.getString(entitlementId)
        val params = PurchaseParams.Builder(activity, packageToPurchase).build()
        Purchases.sharedInstance.purchase(params, object : PurchaseCallback {
            override fun onCompleted(storeTransaction: StoreTransaction, customerInfo: CustomerInfo) {
                val active = customerInfo.entitlements.active.containsKey(entitlement)
                Log.d("PaywallManager", "$subscriptionTag: purchased ${storeTransaction.productIds}, active: $active")
                callback(PurchaseResult(success = active, cancelled = false))
            }

            override fun onError(error: PurchasesError, userCancelled: Boolean) {
                Log.e("PaywallManager", "$subscriptionTag: purchase failed: ${error.message}")
                callback(PurchaseResult(success = false, cancelled = userCancelled))
            }
        })
    }
}
