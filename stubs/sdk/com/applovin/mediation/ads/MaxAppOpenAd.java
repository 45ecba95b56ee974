package com.applovin.mediation.ads;

import android.content.Context;

import com.applovin.mediation.MaxAdFormat;

/** Stand-in for the AppLovin MAX SDK's app-open ad (com.applovin:applovin-sdk). */
public class MaxAppOpenAd extends FullscreenAd {
    public MaxAppOpenAd(String adUnitId, Context context) {
        super(adUnitId, context, MaxAdFormat.APP_OPEN);
    }

    public void showAd(String placement) {
        present(placement);
    }
}
