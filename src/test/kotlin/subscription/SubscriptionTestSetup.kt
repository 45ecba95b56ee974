package subscription

import android.app.Application
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import ads.ResourceUtils
import ads.mediation.AdMostManager
import com.android.billingclient.api.BillingStandIn
import com.zendario.imageeditor.bb.R
import config.DefaultsProvider
import org.robolectric.Shadows.shadowOf

/**
 * What MyApplication sets up for subscription, done once per test JVM (the modules are
 * singletons), and a new unpaid store account for each test.
 */
object SubscriptionTestSetup {

    /** The last state the registered entitlement callback was told. */
    var premium: Boolean? = null

    fun newUnpaidUser(app: Application) {
        BillingStandIn.reset()
        if (SubscriptionModule.getInstance() == null) {
            SubscriptionModule.api.configure(app, R.string.adapty_public_sdk_key)
            ResourceUtils.init(app, DefaultsProvider.provide())
            AdMostManager.init(app, "admost_app_id")
        }
        // Registered each time (it replaces the one for the same access level) and refreshed.
        SubscriptionModule.api.registerEntitlementCallback(app, R.string.adapty_access_level_premium) {
            premium = it
        }
        idle()
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    fun View.findText(text: String): TextView? = when {
        this is TextView && this.text.toString() == text -> this
        this is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).findText(text) }
        else -> null
    }
}
