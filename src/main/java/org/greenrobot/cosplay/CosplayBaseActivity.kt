/*
 * Loads an interstitial when each subclass activity is created, so showInterstitial can later show
 * it under the "cosplay_inters" key and run the caller's action from the ad's callback rather than
 * directly.
 */
package org.greenrobot.cosplay

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

abstract class CosplayBaseActivity : AppCompatActivity() {
    private fun preloadInterstitial() {
        CosplayModule.requireInstance().moduleInters.loadAd(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        preloadInterstitial()
    }

    fun showInterstitial(cb: () -> Unit) {
        CosplayModule.requireInstance().moduleInters.showAd("cosplay_inters", this) { runCallback(cb) }
    }

    private fun runCallback(callback: () -> Unit) {
        callback()
        return
    }
}
