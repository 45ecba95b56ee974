package analytics

import com.google.firebase.Firebase
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.analytics

/**
 * The app's event trackers, by name (tracking.AnalyticsConstants); each logs to Firebase Analytics.
 */
object Analytics {
    fun getTracker(name: String): FirebaseAnalytics = Firebase.analytics
}
