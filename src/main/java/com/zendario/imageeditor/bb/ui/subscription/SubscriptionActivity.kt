/*
 * A paywall screen that supplies no content view of its own and ignores the loaded product list,
 * leaving both to the base class. Callers open it through launch, which builds the intent with a
 * tag and turns the activity result into one of two callbacks.
 */
package com.zendario.imageeditor.bb.ui.subscription

import android.content.Context
import android.view.View
import androidx.core.view.WindowCompat
import com.adapty.models.AdaptyPaywallProduct
import app.paywall.PaywallActivity
import app.paywall.PaywallIntents
import results.ResultLauncher

class SubscriptionActivity : PaywallActivity() {

    override fun createContentView(): View? {
        return null
    }

    override fun onProductsLoaded(products: List<AdaptyPaywallProduct>) {
    }

    override fun onResume() {
        super.onResume()
        // Reapplied on every resume so the status bar keeps light icons for a dark background even
        // if something changed them while paused.
        WindowCompat.getInsetsController(window, window.decorView).isAppearanceLightStatusBars = false
    }

    companion object {

        fun launch(
            context: Context,
            tag: String,
            cb: () -> Unit,
            onCancel: (() -> Unit)? = null
        ) {
            val intent = PaywallIntents.createIntent(
                context,
                SubscriptionActivity::class.java, tag
            )
            // Only a success listener is registered: cb runs for an OK result, and any other
            // result code calls onCancel when one was given.
            val task = ResultLauncher.from(context).launch(intent)
            // -1 is Activity.RESULT_OK
            task.addOnSuccessListener { result ->
                if (result.resultCode == -1) {
                    cb()
                } else {
                    onCancel?.invoke()
                }
            }
        }
    }
}
