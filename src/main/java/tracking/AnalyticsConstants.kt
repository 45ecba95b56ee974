package tracking

import android.content.Context
import ads.ResourceUtils

/**
 * Which analytics tracker the shared screens log to.
 */
object AnalyticsConstants {
    /**
     * The app's own Firebase Analytics, reached through the application context.
     */
    val defaultTracker: Context get() = ResourceUtils.appContext

    /** Names of the app's analytics trackers. */
    const val DEFAULT_TRACKER = "default"
    const val SCREEN_NAME = "image_creator"
}
