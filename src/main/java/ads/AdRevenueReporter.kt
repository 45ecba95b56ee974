package ads

import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * Reports each ad impression's revenue (per mille, in US dollars) to analytics.
 */
object AdRevenueReporter {

    @JvmStatic
    fun report(revenue: Double) {
        val params = Bundle().apply {
            putDouble("value", revenue / 1000)
            putString("currency", "USD")
        }
        FirebaseAnalytics.getInstance(ResourceUtils.appContext).logEvent("ad_revenue", params)
    }
}
