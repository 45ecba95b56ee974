/*
 * Screen that shows the module layout and starts loading an interstitial on creation. It can later
 * show the interstitial under a fixed placement name, handing the callback to the ad entry point.
 */
package org.greenrobot.sellelix

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

class SellelixMainActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sellelix_main)
        loadInterstitial()
    }

    private fun loadInterstitial() {
        // requireInstance throws IllegalStateException if SellelixModule.configure has not run
        // before this activity is created.
        SellelixModule.requireInstance().inters.loadAd(this)
    }

    fun showInterstitial(cb: () -> Unit) {
        SellelixModule.requireInstance().inters.showAd("sellelix_inters", this, cb)
    }

}
