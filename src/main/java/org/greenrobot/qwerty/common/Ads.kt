package org.greenrobot.qwerty.common

import android.app.Activity

/**
 * Ad types the common helpers show without knowing the network behind them.
 */
object Ads {
    /**
     * A full-screen ad shown at a moment the helper picks (the on-resume ad).
     */
    interface InterstitialAd {
        fun showAd(tag: String, activity: Activity)
    }
}
