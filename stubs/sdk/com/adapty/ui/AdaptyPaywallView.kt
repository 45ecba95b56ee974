// Stand-in for Adapty UI's AdaptyPaywallView (io.adapty:android-ui 3.x): a plain paywall with the
// configured title, one button per plan (title and price), restore and close. Purchases and
// restore go through Adapty; what happens is reported to the event listener.
package com.adapty.ui

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.adapty.Adapty
import com.adapty.models.AdaptyPaywallProduct
import com.adapty.ui.listeners.AdaptyUiEventListener
import com.adapty.utils.AdaptyResult

class AdaptyPaywallView(context: Context) : FrameLayout(context) {

    private val column = LinearLayout(context).apply {
        orientation = LinearLayout.VERTICAL
        gravity = Gravity.CENTER
        setPadding(48, 48, 48, 48)
    }

    init {
        setBackgroundColor(Color.rgb(24, 20, 48))
        addView(column, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    fun showPaywall(
        viewConfiguration: AdaptyUI.LocalizedViewConfiguration,
        products: List<AdaptyPaywallProduct>?,
        eventListener: AdaptyUiEventListener,
    ) {
        if (products != null) {
            render(viewConfiguration, products, eventListener)
            return
        }
        // The Boolean that onLoadingProductsFailure returns is ignored, so a failed load is never
        // retried; the real view retries when it returns true.
        Adapty.getPaywallProducts(viewConfiguration.paywall) { result ->
            when (result) {
                is AdaptyResult.Success -> render(viewConfiguration, result.value, eventListener)
                is AdaptyResult.Error -> eventListener.onLoadingProductsFailure(result.error, context)
            }
        }
    }

    /**
     * Draws a fixed dark layout with a title, one button per product, restore and close, not the
     * design built in Adapty's paywall builder.
     */
    private fun render(
        viewConfiguration: AdaptyUI.LocalizedViewConfiguration,
        products: List<AdaptyPaywallProduct>,
        listener: AdaptyUiEventListener,
    ) {
        column.removeAllViews()
        column.addView(TextView(context).apply {
            text = viewConfiguration.title
            textSize = 26f
            setTextColor(Color.WHITE)
            gravity = Gravity.CENTER
        })
        products.forEach { product ->
            column.addView(button("${product.localizedTitle} · ${product.price.localizedString}", Color.rgb(255, 196, 0), Color.BLACK) {
                listener.onPurchaseStarted(product, context)
                Adapty.makePurchase(context as Activity, product) { result ->
                    when (result) {
                        is AdaptyResult.Success -> listener.onPurchaseFinished(result.value, product, context)
                        is AdaptyResult.Error -> listener.onPurchaseFailure(result.error, product, context)
                    }
                }
            })
        }
        column.addView(button("Restore purchases", Color.rgb(70, 64, 110), Color.WHITE) {
            Adapty.restorePurchases { result ->
                when (result) {
                    is AdaptyResult.Success -> listener.onRestoreSuccess(result.value, context)
                    is AdaptyResult.Error -> listener.onRestoreFailure(result.error, context)
                }
            }
        })
        column.addView(button("Close", Color.rgb(120, 120, 130), Color.WHITE) {
            listener.onActionPerformed(AdaptyUI.Action.Close, context)
        })
    }

    private fun button(label: String, background: Int, textColor: Int, action: () -> Unit) =
        Button(context).apply {
            text = label
            isAllCaps = false
            setBackgroundColor(background)
            setTextColor(textColor)
            setOnClickListener { action() }
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT,
            ).apply { topMargin = 24 }
        }
}
