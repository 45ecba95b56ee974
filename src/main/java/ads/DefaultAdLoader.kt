package ads

import android.app.Activity

/**
 * The interstitial used where a manager has none: it never loads, so showing it runs the
 * caller's continuation at once.
 */
class DefaultAdLoader : BaseAdLoader("default") {

    fun createInterstitial(activity: Activity): InterstitialAd = load(activity)

    override fun release() {
    }

    override fun getType(): String = "default"

    override fun create(activity: Activity) {
    }

    override fun loadAd(activity: Activity) {
        notifyFailed()
    }

    override fun show(key: String, activity: Activity) {
        notifyClosed()
    }
}
