package tracking

import android.content.Context
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * Counts the paid full-screen ad impressions of this install and logs each one with its number.
 */
object RevenueTracker {

    @JvmStatic
    fun onRevenuePaid(context: Context) {
        val prefs = context.getSharedPreferences("qw_revenue_tracker", Context.MODE_PRIVATE)
        val count = prefs.getInt("paid_impressions", 0) + 1
        prefs.edit().putInt("paid_impressions", count).apply()
        FirebaseAnalytics.getInstance(context).logEvent("paid_ad_impression", android.os.Bundle().apply { putInt("count", count) })
    }
}
