package ads

import android.app.Activity

/**
 * Object for easy access to ad related functions.
 */
abstract class AdEntryPoint(val showRCKey: String) {

    /**
     * Preloads an Interstitial Ad and returns it instantly.
     */
    abstract fun loadAd(activity: Activity): BaseAdLoader.InterstitialAd

    /**
     * Shows the associated interstitial ad with this instance.
     */
    abstract fun showAd(tag: String, activity: Activity, adClosedListener: Runnable)
}
