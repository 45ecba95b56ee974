// Stand-in for Adapty UI's event listeners (io.adapty:android-ui 3.x): the interface the paywall
// view reports to, and the default listener whose close action goes back.
package com.adapty.ui.listeners

import android.app.Activity
import android.content.Context
import com.adapty.errors.AdaptyError
import com.adapty.models.AdaptyPaywallProduct
import com.adapty.models.AdaptyProfile
import com.adapty.models.AdaptyPurchaseResult
import com.adapty.ui.AdaptyUI

/**
 * Seven callbacks only; the real interface also has ones such as onPaywallShown, onProductSelected
 * and onRenderingError.
 */
interface AdaptyUiEventListener {
    fun onActionPerformed(action: AdaptyUI.Action, context: Context)
    fun onLoadingProductsFailure(error: AdaptyError, context: Context): Boolean
    fun onPurchaseStarted(product: AdaptyPaywallProduct, context: Context)
    fun onPurchaseFinished(purchaseResult: AdaptyPurchaseResult, product: AdaptyPaywallProduct, context: Context)
    fun onPurchaseFailure(error: AdaptyError, product: AdaptyPaywallProduct, context: Context)
    fun onRestoreSuccess(profile: AdaptyProfile, context: Context)
    fun onRestoreFailure(error: AdaptyError, context: Context)
}

open class AdaptyUiDefaultEventListener : AdaptyUiEventListener {

    override fun onActionPerformed(action: AdaptyUI.Action, context: Context) {
        when (action) {
            AdaptyUI.Action.Close -> (context as? Activity)?.onBackPressed()
        }
    }

    override fun onLoadingProductsFailure(error: AdaptyError, context: Context): Boolean = false

    override fun onPurchaseStarted(product: AdaptyPaywallProduct, context: Context) {}

    override fun onPurchaseFinished(
        purchaseResult: AdaptyPurchaseResult,
        product: AdaptyPaywallProduct,
        context: Context,
    ) {
        if (purchaseResult !is AdaptyPurchaseResult.UserCanceled) {
            (context as? Activity)?.onBackPressed()
        }
    }

    override fun onPurchaseFailure(error: AdaptyError, product: AdaptyPaywallProduct, context: Context) {}

    override fun onRestoreSuccess(profile: AdaptyProfile, context: Context) {}

    override fun onRestoreFailure(error: AdaptyError, context: Context) {}
}
