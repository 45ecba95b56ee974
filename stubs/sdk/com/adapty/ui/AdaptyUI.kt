// Stand-in for Adapty's paywall UI (io.adapty:android-ui 3.x): the paywall's view configuration
// and the paywall view built from it.
package com.adapty.ui

import android.app.Activity
import android.os.Handler
import android.os.Looper
import com.adapty.Adapty
import com.adapty.errors.AdaptyError
import com.adapty.errors.AdaptyErrorCode
import com.adapty.models.AdaptyPaywall
import com.adapty.models.AdaptyPaywallProduct
import com.adapty.ui.listeners.AdaptyUiEventListener
import com.adapty.utils.AdaptyResult
import com.adapty.utils.ResultCallback
import com.adapty.utils.TimeInterval

object AdaptyUI {

    /** What the paywall builder configured for one paywall: here its plans and texts. */
    class LocalizedViewConfiguration(val paywall: AdaptyPaywall, val title: String)

    sealed class Action {
        object Close : Action()
    }

    fun getViewConfiguration(
        paywall: AdaptyPaywall,
        loadTimeout: TimeInterval,
        callback: ResultCallback<LocalizedViewConfiguration>,
    ) {
        val result = if (!paywall.hasViewConfiguration || !Adapty.isActivated) {
            AdaptyResult.Error(
                AdaptyError(message = "No view configuration", adaptyErrorCode = AdaptyErrorCode.UNKNOWN),
            )
        } else {
            AdaptyResult.Success(LocalizedViewConfiguration(paywall, "Go Premium"))
        }
        Handler(Looper.getMainLooper()).post { callback.onResult(result) }
    }

    /**
     * With null products the view loads the paywall's products itself.
     */
    fun getPaywallView(
        activity: Activity,
        viewConfiguration: LocalizedViewConfiguration,
        products: List<AdaptyPaywallProduct>?,
        eventListener: AdaptyUiEventListener,
    ): AdaptyPaywallView {
        return AdaptyPaywallView(activity).apply {
            showPaywall(viewConfiguration, products, eventListener)
        }
    }
}
