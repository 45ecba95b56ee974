package admost.sdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.applovin.adview.AppLovinFullscreenActivity;

import admost.sdk.base.AdMost;
import admost.sdk.listener.AdMostAdListener;

/**
 * Stand-in for the AdMost SDK's interstitial (admost.sdk): loads a placeholder on the main thread
 * (no fill for an empty zone id or before AdMost init) at a 200 cent eCPM, and shows it on the
 * same plain full-screen page as the AppLovin stand-in.
 */
public class AdMostInterstitial {
    public static final int STANDIN_ECPM = 200;
    public static final int AD_ERROR_NO_FILL = 400;

    private final Context context;
    private final String zoneId;
    private final AdMostAdListener listener;
    private boolean loaded;

    public AdMostInterstitial(Activity activity, String zoneId, AdMostAdListener listener) {
        this.context = activity.getApplicationContext();
        this.zoneId = zoneId;
        this.listener = listener;
    }

    public void refreshAd(boolean autoShow) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (zoneId == null || zoneId.trim().isEmpty() || !AdMost.getInstance().isInitCompleted()) {
                listener.onFail(AD_ERROR_NO_FILL);
                return;
            }
            loaded = true;
            listener.onReady("Placeholder", STANDIN_ECPM);
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show(String tag) {
        if (!loaded) return;
        loaded = false;
        AppLovinFullscreenActivity.present(context, "ADMOST_INTER", zoneId, new AppLovinFullscreenActivity.Session() {
            @Override
            public void onDisplayed() {
                listener.onShown("Placeholder");
            }

            @Override
            public void onClicked() {
                listener.onClicked("Placeholder");
            }

            @Override
            public void onHidden() {
                listener.onDismiss("dismissed");
            }
        });
    }

    public void destroy() {
        loaded = false;
    }
}
