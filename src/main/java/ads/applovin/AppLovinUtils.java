/*
 * Sets up AppLovin MAX as a mediation network and provides shared helpers for the ad loaders in
 * this package. init stores the SDK key and hands AdInitializer a mediation listener, AdMost
 * readiness and consent hooks, and a debug handler. It then registers lifecycle callbacks that
 * start the SDK on the first created activity unless that activity is a splash screen. initSdk
 * initializes the SDK only once; later callers are answered at once or queued until it completes.
 * The loaders call isNotConfigured before creating ads, logAdInfo when an ad loads, and
 * trackRevenue on each paid impression, which forwards revenue to Adjust and to an optional
 * RevenueCallback.
 */
package ads.applovin;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import ads.AdHelper;
import ads.AdInitializer;
import ads.InitCallback;
import ads.MediationListener;
import ads.ResourceUtils;

import app.splash.BaseSplashActivity;

import ads.mediation.AdMostManager;
import ads.mediation.AdMostRemoteConfigSource;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAdRevenue;
import com.applovin.mediation.MaxAd;
import com.applovin.sdk.AppLovinMediationProvider;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.applovin.sdk.AppLovinSdkInitializationConfiguration;
import com.google.android.ump.ConsentInformation;

import util.AdCallback;

import java.util.ArrayList;
import java.util.List;

public abstract class AppLovinUtils {
    /**
     * Lets AdInitializer start this network under the name "applovin"; initialize goes straight to
     * initSdk, so repeated calls share its single initialization.
     */
    private final static MediationListener mediationListener = new MediationListener() {
        @Override
        public void initialize(Activity activity, InitCallback initCallback) {
            AppLovinUtils.initSdk(activity, initCallback);
        }

        @Override
        public String getName() {
            return "applovin";
        }
    };
    /**
     * Opens the AppLovin mediation debugger; accept casts its argument to Context, so an argument
     * of any other type throws ClassCastException.
     */
    private final static AdCallback debugHandler = new AdCallback() {
        public void showDebugger(Context context) {
            AppLovinSdk.getInstance(context).showMediationDebugger();
        }

        @Override
        public void accept(Object o) {
            showDebugger((Context) o);
        }
    };
    /**
     * Stays null until init runs; isNotConfigured reports on it, and initSdk resolves it through
     * ResourceUtils.
     */
    private static String sdkKey;
    private static List testDeviceIds;
    /**
     * Set before the SDK finishes initializing. A later call gets its answer when the first one
     * completes (at once if it has).
     */
    private static boolean initialized = false;
    /**
     * True only once the SDK listener has fired; until then initSdk queues callbacks in
     * waitingCallbacks instead of answering them.
     */
    private static boolean initCompleted = false;
    private static final List<InitCallback> waitingCallbacks = new ArrayList<>();

    /**
     * Must run before any loader's create, which throws while sdkKey is null, and before the first
     * activity is created so the registered lifecycle callbacks see that activity.
     */
    public static void init(Application application, String sdkKey) {
        AppLovinUtils.sdkKey = sdkKey;
        AdInitializer.initializeWithDebugHandler(mediationListener,
                callback -> AdMostManager.whenReady((InitCallback) callback),
                new AdMostRemoteConfigSource(),
                consentInformation -> AdMostManager.updateConsent((ConsentInformation) consentInformation),
                debugHandler);
        application.registerActivityLifecycleCallbacks(new ActivityInitCallbacks());
    }

    public static void initSdk(Activity activity, InitCallback initCallback) {
        if (initialized) {
            if (initCallback != null) {
                if (initCompleted) initCallback.onComplete(true);
                else waitingCallbacks.add(initCallback);
            }
            return;
        }
        initialized = true;

        if (AdHelper.isDebug(activity))
            AppLovinSdk.getInstance(activity).getSettings().setVerboseLogging(true);

        // Resolves the stored key through ResourceUtils and trims surrounding whitespace before it
        // goes to the builder.
        final String sdkKey = ResourceUtils.getString(activity, AppLovinUtils.sdkKey).trim();
        AppLovinSdkInitializationConfiguration.Builder builder = AppLovinSdkInitializationConfiguration.builder(sdkKey, activity)
                .setMediationProvider(AppLovinMediationProvider.MAX);

        // Test device IDs are applied only in debug builds and only when a non-empty list is
        // present.
        if (AdHelper.isDebug(activity) && testDeviceIds != null && !testDeviceIds.isEmpty())
            builder.setTestDeviceAdvertisingIds(testDeviceIds);

        AppLovinSdkInitializationConfiguration configuration = builder.build();
        AppLovinSdk.getInstance(activity).initialize(configuration, new AppLovinSdk.SdkInitializationListener() {
            @Override
            public void onSdkInitialized(AppLovinSdkConfiguration appLovinSdkConfiguration) {
                Log.d("QW_Applovin", "Applovin init completed");
                // initCompleted is set before any callback runs, so a callback that calls initSdk
                // again is answered directly instead of being added to waitingCallbacks while the
                // loop below iterates over it.
                initCompleted = true;
                if (initCallback != null)
                    initCallback.onComplete(true);
                for (InitCallback waiting : waitingCallbacks)
                    waiting.onComplete(true);
                // Clearing the queue means each waiting callback is answered once.
                waitingCallbacks.clear();
            }
        });
    }

    static boolean isNotConfigured() {
        return sdkKey == null;
    }

    static void logAdInfo(MaxAd ad) {
        Log.d("QW_Applovin", "\n" +
                "  --NetworkName: " + ad.getNetworkName() + "\n" +
                "      NetworkPlacement: " + ad.getNetworkPlacement() + "\n" +
                "      Placement: " + ad.getPlacement() + "\n" +
                "      AdUnitId: " + ad.getAdUnitId() + "\n" +
                "      Revenue: " + ad.getRevenue() + "\n" +
                "      Format: " + ad.getFormat());
    }


    private static void trackAdjustRevenue(MaxAd ad) {
        AdjustAdRevenue adjustAdRevenue = new AdjustAdRevenue("applovin_max_sdk");
        adjustAdRevenue.setRevenue(ad.getRevenue(), "USD");
        adjustAdRevenue.setAdRevenueNetwork(ad.getNetworkName());
        adjustAdRevenue.setAdRevenueUnit(ad.getAdUnitId());
        adjustAdRevenue.setAdRevenuePlacement(ad.getPlacement());
        Adjust.trackAdRevenue(adjustAdRevenue);
    }

    static void trackRevenue(MaxAd ad, RevenueCallback revenueCallback) {
        // Zero or negative revenue is only logged: nothing goes to Adjust and the callback is not
        // invoked.
        if (ad.getRevenue() <= 0) {
            Log.d("QW_Applovin", "Adjust.trackAdRevenue is not called for revenue: " + ad.getRevenue());
            return;
        }

        trackAdjustRevenue(ad);

        // The callback receives the revenue times 1000, so 0.0025 reported by the ad arrives as
        // 2.5.
        if (revenueCallback != null)
            revenueCallback.onRevenue(ad.getRevenue() * 1000);
    }


    // Initializes the SDK on the first created activity unless it is a splash screen
    private static class ActivityInitCallbacks implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle bundle) {
            // Creating any activity before AdMostManager is configured fails at once with
            // IllegalStateException.
            if (AdMostManager.isNotConfigured())
                throw new IllegalStateException("AdMostUtils is not configured");

            // isAssignableFrom also matches subclasses, so neither BaseSplashActivity nor any
            // screen derived from it starts the SDK here.
            if (!BaseSplashActivity.class.isAssignableFrom(activity.getClass()))
                initSdk(activity, null);

            // Unregistering after the first created activity means only that activity is checked,
            // whether or not it started the SDK.
            activity.getApplication().unregisterActivityLifecycleCallbacks(this);
        }

        @Override
        public void onActivityStarted(Activity activity) {

        }

        @Override
        public void onActivityResumed(Activity activity) {

        }

        @Override
        public void onActivityPaused(Activity activity) {

        }

        @Override
        public void onActivityStopped(Activity activity) {

        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {

        }
    }
}
