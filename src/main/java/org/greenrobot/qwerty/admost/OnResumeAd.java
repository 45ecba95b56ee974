package org.greenrobot.qwerty.admost;

import android.app.Activity;

import admost.sdk.AdMostInterstitial;
import admost.sdk.listener.AdMostAdListener;
import ads.AdHelper;
import ads.ResourceUtils;
import org.greenrobot.qwerty.common.Ads;
import util.AdCallback;

/**
 * The AdMost interstitial OnResumeAdsHelper shows when the app returns to the foreground. It shows
 * only while its remote-config key is on and the user is not premium, and loads the next one after
 * each close.
 */
public class OnResumeAd implements Ads.InterstitialAd {
    private final String enableRCKey;
    private final String zoneIdKey;
    private AdCallback<Double> revenueCallback;
    private AdMostInterstitial interstitial;
    private int readyEcpm;

    public OnResumeAd(String enableRCKey, String zoneIdKey) {
        this.enableRCKey = enableRCKey;
        this.zoneIdKey = zoneIdKey;
    }

    /**
     * The callback receives each shown ad's revenue per mille, in US dollars.
     */
    public OnResumeAd onRevenue(AdCallback<Double> revenueCallback) {
        this.revenueCallback = revenueCallback;
        return this;
    }

    /**
     * Creates the ad with the activity and starts loading it.
     */
    public Ads.InterstitialAd attach(Activity activity) {
        String zoneId = ResourceUtils.getString(activity, zoneIdKey).trim();
        interstitial = new AdMostInterstitial(activity, zoneId, new AdMostAdListener() {
            @Override
            public void onReady(String network, int ecpm) {
                readyEcpm = ecpm;
            }

            @Override
            public void onFail(int errorCode) {
            }

            @Override
            public void onDismiss(String message) {
                interstitial.refreshAd(false);
            }

            @Override
            public void onComplete(String network) {
            }

            @Override
            public void onShown(String network) {
                if (revenueCallback != null && readyEcpm > 0) revenueCallback.accept(readyEcpm / 100.0);
            }

            @Override
            public void onClicked(String network) {
            }

            @Override
            public void onStatusChanged(int statusCode) {
            }
        });
        if (!AdHelper.isPremium()) interstitial.refreshAd(false);
        return this;
    }

    @Override
    public void showAd(String tag, Activity activity) {
        if (interstitial == null || AdHelper.isPremium() || !ResourceUtils.getBoolean(activity, enableRCKey)) return;
        if (interstitial.isLoaded()) {
            interstitial.show(tag);
        } else {
            interstitial.refreshAd(false);
        }
    }
}
