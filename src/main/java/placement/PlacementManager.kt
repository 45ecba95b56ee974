package placement

import ads.BaseAdLoader
import android.app.Activity

/**
 * Shows the app's loaded interstitial at a named placement. A placement shows it only when its
 * remote-config key `<placement>_inters_enabled` is on.
 */
object PlacementManager {
    private var interstitial: BaseAdLoader.InterstitialAd? = null

    /**
     * Remembers the latest interstitial that loaded, for the placements.
     */
    fun onInterstitialLoaded(ad: BaseAdLoader.InterstitialAd) {
        interstitial = ad
    }

    /**
     * [afterShow] runs once the ad closes, or at once when none shows.
     */
    fun show(activity: Activity, placement: String, afterShow: () -> Unit) {
        val ad = interstitial
        if (ad == null) afterShow() else ad.show(placement, activity, "${placement}_inters_enabled") { afterShow() }
    }
}
