package com.applovin.mediation.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.applovin.adview.AppLovinFullscreenActivity;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.StandInAd;

/**
 * Part of the AppLovin MAX stand-in: what its interstitial and app-open ads share. A load fills at
 * once (on the main thread) unless the ad unit id is empty; showing opens the placeholder ad screen
 * and reports display, revenue, click and close as the user acts on it.
 */
abstract class FullscreenAd {
    private final String adUnitId;
    private final Context context;
    private final MaxAdFormat format;
    private MaxAdListener listener;
    private MaxAdRevenueListener revenueListener;
    private StandInAd loadedAd;

    FullscreenAd(String adUnitId, Context context, MaxAdFormat format) {
        this.adUnitId = adUnitId;
        this.context = context.getApplicationContext();
        this.format = format;
    }

    public void setListener(MaxAdListener listener) {
        this.listener = listener;
    }

    public void setRevenueListener(MaxAdRevenueListener revenueListener) {
        this.revenueListener = revenueListener;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public boolean isReady() {
        return loadedAd != null;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adUnitId == null || adUnitId.isEmpty()) {
                if (listener != null)
                    listener.onAdLoadFailed(adUnitId, StandInAd.error(StandInAd.ERROR_NO_FILL, "No fill"));
                return;
            }
            loadedAd = new StandInAd(adUnitId, format);
            if (listener != null) listener.onAdLoaded(loadedAd);
        });
    }

    void present(String placement) {
        final StandInAd ad = loadedAd;
        if (ad == null) {
            if (listener != null)
                listener.onAdDisplayFailed(new StandInAd(adUnitId, format),
                        StandInAd.error(StandInAd.ERROR_NOT_READY, "Ad is not ready"));
            return;
        }
        loadedAd = null;
        ad.setPlacement(placement);
        AppLovinFullscreenActivity.present(context, format.getLabel(), adUnitId, new AppLovinFullscreenActivity.Session() {
            @Override
            public void onDisplayed() {
                if (listener != null) listener.onAdDisplayed(ad);
                // Each display reports the fixed StandInAd.REVENUE, whereas the SDK reports the
                // price the network actually paid for that impression.
                if (revenueListener != null) revenueListener.onAdRevenuePaid(ad);
            }

            @Override
            public void onClicked() {
                if (listener != null) listener.onAdClicked(ad);
            }

            @Override
            public void onHidden() {
                if (listener != null) listener.onAdHidden(ad);
            }
        });
    }
}
