package admost.sdk.base;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import admost.sdk.listener.AdMostInitListener;

/**
 * Stand-in for the AdMost SDK (admost.sdk, served from AdMost's own repository, not here). Init
 * succeeds on the main thread for any app id and fails with 106 (invalid app id) for an empty one;
 * the other calls are kept so the app's state can be read back.
 */
public class AdMost {
    public static final int AD_ERROR_INVALID_APP_ID = 106;
    private static AdMost instance;
    private AdMostConfiguration configuration;
    private boolean initCompleted;
    private boolean canRequestAds = true;
    private Activity launcherActivity;
    private int trackedPurchases;

    public static synchronized AdMost getInstance() {
        if (instance == null) instance = new AdMost();
        return instance;
    }

    public void init(AdMostConfiguration configuration, AdMostInitListener listener) {
        this.configuration = configuration;
        new Handler(Looper.getMainLooper()).post(() -> {
            String appId = configuration.getAppId();
            if (appId == null || appId.trim().isEmpty()) {
                listener.onInitFailed(AD_ERROR_INVALID_APP_ID);
            } else {
                initCompleted = true;
                listener.onInitCompleted();
            }
        });
    }

    public boolean isInitCompleted() {
        return initCompleted;
    }

    public AdMostConfiguration getConfiguration() {
        return configuration;
    }

    public void setCanRequestAds(boolean canRequestAds) {
        this.canRequestAds = canRequestAds;
    }

    public boolean canRequestAds() {
        return canRequestAds;
    }

    public void setLauncherActivity(Activity activity) {
        launcherActivity = activity;
    }

    public Activity getLauncherActivity() {
        return launcherActivity;
    }

    public void trackIAP(String originalJson, String signature, double price, String currency, String[] tags, boolean isTest) {
        trackedPurchases++;
        Log.d("AdMost", "trackIAP " + price + " " + currency);
    }

    public int getTrackedPurchases() {
        return trackedPurchases;
    }
}
