/*
 * Wraps an AppLovin MAX interstitial for BaseAdLoader. create builds the ad, wires its events to
 * the base class notify calls and registers revenue tracking; loadAd fetches the ad, and show
 * displays it in the given activity under the placement key. Calls depend on create having run;
 * until then loadAd does nothing and show reports the ad as closed.
 */
package ads.applovin;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;

import ads.BaseAdLoader;
import ads.ResourceUtils;
import tracking.RevenueTracker;

public class InterstitialLoader extends BaseAdLoader {
    private final String placementKey;
    private MaxInterstitialAd interstitialAd;
    private RevenueCallback revenueCallback;

    public InterstitialLoader(String name, String placementKey) {
        super(name);
        this.placementKey = placementKey;
    }

    @Override
    protected void release() {
    }

    @Override
    protected String getType() {
        return "inters";
    }

    @Override
    protected void create(Activity activity) {
        // Fails with IllegalStateException while AppLovinUtils has no SDK key.
        if (AppLovinUtils.isNotConfigured())
            throw new IllegalStateException("AppLovinUtils is not configured. Configure it at Application.onCreate");

        // The placement key is resolved to the ad unit id through ResourceUtils and trimmed.
        String unitId = ResourceUtils.getString(activity, placementKey).trim();
        interstitialAd = new MaxInterstitialAd(unitId, activity.getApplicationContext());
        interstitialAd.setListener(new MaxAdListener() {
            @Override
            public void onAdLoaded(MaxAd ad) {
                Log.d("QW_AppLovinIntersLoader", "onAdLoaded in: " + getName());
                AppLovinUtils.logAdInfo(ad);
                notifyLoaded();
            }

            @Override
            public void onAdDisplayed(MaxAd ad) {
                Log.d("QW_AppLovinIntersLoader", "onAdDisplayed in: " + getName());
                notifyDisplayed();
            }

            @Override
            public void onAdHidden(MaxAd ad) {
                Log.d("QW_AppLovinIntersLoader", "onAdHidden in: " + getName());
                notifyClosed();
            }

            @Override
            public void onAdClicked(MaxAd ad) {
                Log.d("QW_AppLovinIntersLoader", "onAdClicked in: " + getName());
                notifyClicked();
            }

            @Override
            public void onAdLoadFailed(String adUnitId, MaxError error) {
                Log.e("QW_AppLovinIntersLoader", "onAdLoadFailed in: " + getName() + ", " + ErrorFormatter.format(error));
                // Load failures and display failures (below) are both logged with the formatted
                // error and reported as notifyFailed.
                notifyFailed();
            }

            @Override
            public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                Log.e("QW_AppLovinIntersLoader", "onAdDisplayFailed in: " + getName() + ", " + ErrorFormatter.format(error));
                notifyFailed();
            }
        });

        final Context applicationContext = activity.getApplicationContext();
        // Every paid impression goes to AppLovinUtils.trackRevenue, which drops zero revenue, and
        // then to RevenueTracker, which is called even for zero revenue.
        interstitialAd.setRevenueListener(new MaxAdRevenueListener() {
            @Override
            public void onAdRevenuePaid(MaxAd ad) {
                // revenueCallback is read at payment time, so setting it after create still
                // applies.
                AppLovinUtils.trackRevenue(ad, revenueCallback);
                RevenueTracker.onRevenuePaid(applicationContext);
            }
        });
    }

    @Override
    protected void loadAd(Activity activity) {
        if (interstitialAd != null)
            interstitialAd.loadAd();
    }

    @Override
    protected void show(String key, Activity activity) {
        // A missing ad is reported as closed so the show flow still completes.
        if (interstitialAd != null)
            interstitialAd.showAd(key, activity);
        else
            notifyClosed();
    }

    /**
     * Fluent setter; returns this.
     */
    public InterstitialLoader setRevenueListener(RevenueCallback revenueCallback) {
        this.revenueCallback = revenueCallback;
        return this;
    }
}
