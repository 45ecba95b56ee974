/*
 * Loads and shows an AppLovin MAX app-open ad for BaseAdLoader. create builds the ad and maps its
 * SDK events to the base class notify calls, loadAd requests it, and show displays it under the
 * given placement key. Each paid impression is reported through AppLovinUtils.trackRevenue and
 * RevenueTracker.
 */
package ads.applovin;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAppOpenAd;

import ads.BaseAdLoader;
import ads.ResourceUtils;
import tracking.RevenueTracker;

public class AppOpenLoader extends BaseAdLoader {
    private final String placementKey;
    private MaxAppOpenAd appOpenAd;
    private RevenueCallback revenueCallback;

    public AppOpenLoader(String name, String placementKey) {
        super(name);
        this.placementKey = placementKey;

        // App-open ads run without the loading dialog; timeoutMs and timeoutConfigKey are
        // BaseAdLoader fields set here for this format.
        showLoadingDialog = false;
        timeoutMs = 30 * 1000; // 30 seconds
        timeoutConfigKey = "appopen_splash_timeout";
    }

    @Override
    protected void release() {
    }

    @Override
    protected String getType() {
        return "app_open";
    }

    @Override
    protected void create(Activity activity) {
        // Throws until AppLovinUtils.init has stored an SDK key.
        if (AppLovinUtils.isNotConfigured())
            throw new IllegalStateException("AppLovinUtils is not configured. Configure it at Application.onCreate");

        String unitId = ResourceUtils.getString(activity, placementKey).trim();
        // The ad holds the application context rather than the activity, so it is not tied to the
        // activity that created it.
        appOpenAd = new MaxAppOpenAd(unitId, activity.getApplicationContext());
        appOpenAd.setListener(new MaxAdListener() {
            @Override
            public void onAdLoaded(MaxAd ad) {
                Log.d("QW_AppLovinAppOpnLoader", "onAdLoaded in: " + getName());
                AppLovinUtils.logAdInfo(ad);
                notifyLoaded();
            }

            @Override
            public void onAdDisplayed(MaxAd ad) {
                Log.d("QW_AppLovinAppOpnLoader", "onAdDisplayed in: " + getName());
                notifyDisplayed();
            }

            @Override
            public void onAdHidden(MaxAd ad) {
                Log.d("QW_AppLovinAppOpnLoader", "onAdHidden in: " + getName());
                notifyClosed();
            }

            @Override
            public void onAdClicked(MaxAd ad) {
                Log.d("QW_AppLovinAppOpnLoader", "onAdClicked in: " + getName());
                notifyClicked();
            }

            @Override
            public void onAdLoadFailed(String adUnitId, MaxError error) {
                Log.e("QW_AppLovinAppOpnLoader", "onAdLoadFailed in: " + getName() + ", " + ErrorFormatter.format(error));
                // Load and display failures both end in notifyFailed, so the base class sees a
                // single failure path.
                notifyFailed();
            }

            @Override
            public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                Log.e("QW_AppLovinAppOpnLoader", "onAdDisplayFailed in: " + getName() + ", " + ErrorFormatter.format(error));
                notifyFailed();
            }
        });

        final Context applicationContext = activity.getApplicationContext();
        // The revenue listener reads revenueCallback when revenue arrives, so a callback set after
        // create still takes effect.
        appOpenAd.setRevenueListener(ad -> trackRevenue(applicationContext, ad));
    }

    private void trackRevenue(Context context, MaxAd ad) {
        AppLovinUtils.trackRevenue(ad, revenueCallback);
        RevenueTracker.onRevenuePaid(context);
    }

    @Override
    protected void loadAd(Activity activity) {
        // Does nothing if create has not run yet.
        if (appOpenAd != null)
            appOpenAd.loadAd();
    }

    @Override
    protected void show(String key, Activity activity) {
        // Without a created ad, show reports the ad as closed instead of failing.
        if (appOpenAd != null)
            appOpenAd.showAd(key);
        else
            notifyClosed();
    }

    /**
     * Returns this so it can be chained after the constructor.
     */
    public AppOpenLoader setRevenueListener(RevenueCallback revenueCallback) {
        this.revenueCallback = revenueCallback;
        return this;
    }
}
