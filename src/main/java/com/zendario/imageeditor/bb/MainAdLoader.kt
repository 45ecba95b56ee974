/*
 * Each ad is built, given a revenue listener and started loading in one chain. Both listeners send
 * revenue to MyApplication.trackAdRevenue. MyApplication passes this object's placements and
 * native ads to several feature modules.
 */
package com.zendario.imageeditor.bb

import ads.AdFormat
import ads.BaseAdLoader
import ads.BaseAdManager
import ads.BaseNativeLoader
import ads.applovin.InterstitialLoader
import ads.applovin.NativeLoader
import android.app.Activity

/**
 * Ad manager providing the main interstitial and the main native banner ad.
 */
object MainAdLoader : BaseAdManager() {

    override fun createInterstitialAd(activity: Activity): BaseAdLoader.InterstitialAd {
        return InterstitialLoader("admost_main_inters_enabled", "applovin_inters_id")
            .setRevenueListener(::onMainInterstitialRevenue)
            .load(activity)
    }

    override fun createNativeAd(activity: Activity): BaseNativeLoader.NativeAdLoader {
        return NativeLoader(
            "main_native",
            "applovin_native_banner_id",
            AdFormat.NATIVE_BANNER
        )
            .setRevenueListener(::onMainNativeRevenue)
            .load(activity)
    }
}

/**
 * Passed by reference to setRevenueListener. Interstitial and native revenue end in the same
 * tracking call.
 */
private fun onMainInterstitialRevenue(revenue: Double) {
    MyApplication.trackAdRevenue(revenue)
}

private fun onMainNativeRevenue(revenue: Double) {
    MyApplication.trackAdRevenue(revenue)
}
