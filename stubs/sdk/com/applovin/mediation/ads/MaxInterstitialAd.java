package com.applovin.mediation.ads;

import android.app.Activity;
import android.content.Context;

import com.applovin.mediation.MaxAdFormat;

/** Stand-in for the AppLovin MAX SDK's interstitial ad (com.applovin:applovin-sdk). */
public class MaxInterstitialAd extends FullscreenAd {
    public MaxInterstitialAd(String adUnitId, Context context) {
        super(adUnitId, context, MaxAdFormat.INTERSTITIAL);
    }

    /**
     * The activity is ignored and the placeholder opens in a new task from the application
     * context, unlike the SDK, which shows the ad over the given activity.
     */
    public void showAd(String placement, Activity activity) {
        present(placement);
    }
}
