/*
 * Loads AppLovin MAX native ads into a MaxNativeAdView for BaseNativeLoader, in a large or banner
 * layout chosen by AdFormat. Each create resolves the unit id, picks the layout, destroys any
 * earlier loader and its ad, builds a new MaxNativeAdLoader with a format-based placement, and
 * starts loading at once. Loaded views go to notifyLoaded, and only the latest loaded ad is kept;
 * the previous one is destroyed. Height and default margin also come from AdHelper by format.
 */
package ads.applovin;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.nativeAds.MaxNativeAdListener;
import com.applovin.mediation.nativeAds.MaxNativeAdLoader;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.applovin.mediation.nativeAds.MaxNativeAdViewBinder;

import ads.NativeAdStyle;
import ads.AdFormat;
import ads.AdHelper;
import ads.BaseNativeLoader;
import ads.ResourceUtils;

import java.lang.ref.WeakReference;

public class NativeLoader extends BaseNativeLoader {
    private final String placementPrefix;
    private final String adUnitKey;
    private final AdFormat adFormat;
    /**
     * Zero means no custom layout; create then replaces it with a default, which later creates
     * reuse.
     */
    private int layoutResId;
    private MaxNativeAdLoader nativeAdLoader;
    /**
     * The ad last delivered by nativeAdLoader, kept so it can be destroyed when it is replaced or
     * when the loader is rebuilt.
     */
    private MaxAd loadedAd;
    private RevenueCallback revenueCallback;

    public NativeLoader(String placementPrefix, String adUnitKey, AdFormat adFormat) {
        // Passes layoutResId 0 so create picks the default layout for adFormat.
        this(placementPrefix, adUnitKey, adFormat, 0);
    }

    public NativeLoader(String placementPrefix, String adUnitKey, AdFormat adFormat, int layoutResId) {
        this.placementPrefix = placementPrefix;
        this.adUnitKey = adUnitKey;
        this.layoutResId = layoutResId;
        this.adFormat = adFormat;
    }

    @Override
    protected int getLayoutHeight(Context context) {
        return AdHelper.getHeight(context, adFormat);
    }

    @Override
    protected NativeAdStyle.Margin getDefaultMargin() {
        return AdHelper.getMargin(adFormat);
    }

    @Override
    protected String getType() {
        return "native";
    }

    @Override
    protected void create(Activity activity) {
        if (AppLovinUtils.isNotConfigured())
            throw new IllegalStateException("AppLovinUtils is not configured. Configure it at Application.onCreate");

        String unitId = ResourceUtils.getString(activity, adUnitKey).trim();

        // Example: with no custom layout, NATIVE_BANNER gets qw_applovin_native_banner and every
        // other format gets qw_applovin_native_large.
        if (layoutResId == 0) {
            layoutResId = R.layout.qw_applovin_native_large;
            if (adFormat == AdFormat.NATIVE_BANNER)
                layoutResId = R.layout.qw_applovin_native_banner;
        }

        // A loader from an earlier load goes first, with the ad it loaded.
        if (nativeAdLoader != null) {
            // The ad is destroyed through the old loader before that loader itself is destroyed.
            if (loadedAd != null) nativeAdLoader.destroy(loadedAd);
            loadedAd = null;
            nativeAdLoader.destroy();
        }
        nativeAdLoader = new MaxNativeAdLoader(unitId, activity);
        nativeAdLoader.setPlacement(buildPlacement());

        // The listener holds the activity only weakly and uses it just to name it in log lines, so
        // a pending load does not keep a finished activity alive.
        final WeakReference<Activity> activityRef = new WeakReference<>(activity);
        nativeAdLoader.setNativeAdListener(new MaxNativeAdListener() {
            @Override
            public void onNativeAdLoaded(MaxNativeAdView maxNativeAdView, MaxAd maxAd) {
                Log.d("QW_AppLovinNativeLoader", "onNativeAdLoaded in: " + AdHelper.activityName(activityRef));

                // Only one native ad is kept alive at a time
                if (loadedAd != null)
                    nativeAdLoader.destroy(loadedAd);
                loadedAd = maxAd;

                AppLovinUtils.logAdInfo(maxAd);
                notifyLoaded(maxNativeAdView);
            }

            @Override
            public void onNativeAdLoadFailed(String adUnitId, MaxError error) {
                Log.e("QW_AppLovinNativeLoader", "onNativeAdLoadFailed in: " + AdHelper.activityName(activityRef) + ", " + ErrorFormatter.format(error));
                // Failures are logged with the formatted error and passed on as notifyFailed;
                // nothing is retried here.
                notifyFailed();
            }

            @Override
            public void onNativeAdClicked(MaxAd ad) {
                Log.d("QW_AppLovinNativeLoader", "onNativeAdClicked in: " + AdHelper.activityName(activityRef));
                notifyClicked();
            }

            @Override
            public void onNativeAdExpired(MaxAd ad) {
                // An expired ad is only logged; loadedAd still points to it until the next load or
                // create.
                Log.d("QW_AppLovinNativeLoader", "onNativeAdExpired in: " + AdHelper.activityName(activityRef));
            }
        });

        // Revenue from native ads goes only through AppLovinUtils.trackRevenue.
        nativeAdLoader.setRevenueListener(ad -> trackRevenue(ad));
        // Loading starts inside create, with a fresh view built from the chosen layout.
        nativeAdLoader.loadAd(buildAdView(activity, layoutResId));
    }

    private MaxNativeAdView buildAdView(Activity activity, int layoutResId) {
        // Binds the layout's headline, body, icon, media, options and call-to-action views by
        // these ids.
        final MaxNativeAdViewBinder binder = new MaxNativeAdViewBinder.Builder(layoutResId)
                .setTitleTextViewId(R.id.ad_headline)
                .setBodyTextViewId(R.id.ad_body)
                .setIconImageViewId(R.id.ad_app_icon)
                .setMediaContentViewGroupId(R.id.media_view_container)
                .setOptionsContentViewGroupId(R.id.options_view)
                .setCallToActionButtonId(R.id.ad_call_to_action)
                .build();

        return new MaxNativeAdView(binder, activity);
    }

    private String buildPlacement() {
        // Example: prefix null with NATIVE_BANNER gives "native_banner", prefix "home" with
        // NATIVE_LARGE gives "home_large", and any other format keeps the prefix unchanged.
        String placement = placementPrefix == null ? "native" : placementPrefix;
        if (adFormat == AdFormat.NATIVE_BANNER)
            placement += "_banner";
        else if (adFormat == AdFormat.NATIVE_LARGE)
            placement += "_large";

        return placement;
    }

    private void trackRevenue(MaxAd ad) {
        AppLovinUtils.trackRevenue(ad, revenueCallback);
    }

    /**
     * Returns this for chaining; the field is read on each revenue event.
     */
    public NativeLoader setRevenueListener(RevenueCallback revenueCallback) {
        this.revenueCallback = revenueCallback;
        return this;
    }

}
