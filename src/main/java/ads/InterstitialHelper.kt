package ads

import android.app.Activity
import placement.PlacementManager

/**
 * Shows the app's interstitial before an action, unless the user is subscribed or the action
 * asks for none.
 */
object InterstitialHelper {

    @JvmStatic
    fun showOrRun(activity: Activity, isSubscribed: Boolean, interstitial: Boolean, reason: String, block: () -> Unit) {
        if (isSubscribed || !interstitial) {
            block()
        } else {
            PlacementManager.show(activity, reason, block)
        }
    }
}
