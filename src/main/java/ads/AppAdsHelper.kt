package ads

import android.app.Activity
import placement.PlacementManager

/**
 * Ads the app shows at fixed moments of its flow.
 */
object AppAdsHelper {

    /**
     * The interstitial at the start of the main screen, when `main_start_inters_enabled` is on
     * and an interstitial has loaded.
     */
    @JvmStatic
    fun showInterstitial(activity: Activity) {
        PlacementManager.show(activity, "main_start") {}
    }
}
