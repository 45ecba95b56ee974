/*
 * Supplies the exit dialog's ads: a large native ad and no interstitial. Native revenue goes to
 * the app's shared revenue tracking.
 */
package com.zendario.imageeditor.bb

import ads.AdFormat
import ads.BaseAdLoader
import ads.BaseAdManager
import ads.BaseNativeLoader
import ads.applovin.NativeLoader
import android.app.Activity

object ExitAdLoader : BaseAdManager() {

    // The exit screen shows no interstitial.
    override fun createInterstitialAd(activity: Activity): BaseAdLoader.InterstitialAd? = null

    override fun createNativeAd(activity: Activity): BaseNativeLoader.NativeAdLoader {
        return NativeLoader(
            "exit_native",
            "applovin_native_id",
            AdFormat.NATIVE_LARGE
        )
            .setRevenueListener(::onExitNativeRevenue)
            .load(activity)
    }
}

/**
 * Passed by reference to setRevenueListener, and forwards each revenue value to
 * MyApplication.trackAdRevenue.
 */
private fun onExitNativeRevenue(revenue: Double) {
    MyApplication.trackAdRevenue(revenue)
}
