/*
 * Starts the AdMost SDK once and tells waiting code whether it succeeded. init stores the app key,
 * hands AdInitializer a readiness hook and a consent hook, and registers a watcher, so the first
 * created activity triggers initAdMost. The SDK listener records the outcome in static flags and
 * drains the callbacks that whenReady queued while startup was pending; later whenReady calls are
 * answered at once. init must run before the first activity is created, so the key is set when
 * initAdMost reads it and the watcher sees that activity.
 */
package ads.mediation;

import admost.sdk.base.AdMost;
import admost.sdk.base.AdMostConfiguration;
import admost.sdk.listener.AdMostInitListener;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import com.google.android.ump.ConsentInformation;
import com.google.firebase.analytics.FirebaseAnalytics;

import ads.AdHelper;
import ads.AdInitializer;
import ads.InitCallback;
import ads.ResourceUtils;
import app.splash.BaseSplashActivity;
import org.greenrobot.qwerty.common.OnResumeAdsHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Holds only static members, so the state below is shared by every caller.
 */
public abstract class AdMostManager {
    /**
     * Callbacks queued by whenReady before the SDK reports; emptied once each has been told the
     * result.
     */
    private static final List<InitCallback> pendingCallbacks = new ArrayList<>();
    /**
     * initStarted stops a second startup; initDone turns true after success or failure;
     * initSucceeded then holds which of the two happened.
     */
    private static boolean initStarted, initDone, initSucceeded;
    private static String appKey;

    private static void initAdMost(Activity activity) {
        // Guards against a second SDK init, whichever activity reaches this.
        if (!initStarted) {
            initStarted = true;
            // Test mode uses a fixed placeholder ID. Otherwise the ID is resolved from appKey,
            // which init sets before registering the watcher that calls this.
            String appId = AdHelper.isTestMode(activity) ?
                    "YOUR_ADMOST_APP_ID" :
                    ResourceUtils.getString(activity, appKey);
            AdMostConfiguration.Builder configurationBuilder =
                    new AdMostConfiguration.Builder(activity, appId.trim());
            AdMost.getInstance().init(configurationBuilder.build(), new AdMostInitListener() {
                @Override
                public void onInitCompleted() {
                    Log.d("QW_AdMost", "AdMost init completed");
                    FirebaseAnalytics.getInstance(activity).logEvent("admost_remote_config_initted", null);
                    // initDone is set before notifying, so a callback that calls whenReady is
                    // answered directly instead of being added to the list mid-iteration, which
                    // would throw ConcurrentModificationException.
                    initDone = true;
                    initSucceeded = true;
                    notifyCallbacks();
                }

                @Override
                public void onInitFailed(int errorCode) {
                    Log.e("QW_AdMost", "AdMost init failed. " + AdErrorMessages.describeErrorCode(errorCode));
                    FirebaseAnalytics.getInstance(activity).logEvent("admost_remote_config_failed", null);
                    initDone = true;
                    initSucceeded = false;
                    notifyCallbacks();
                }

                private void notifyCallbacks() {
                    final Iterator<InitCallback> iterator = pendingCallbacks.iterator();
                    while (iterator.hasNext()) {
                        // Each queued callback gets the same outcome, in the order it was queued.
                        iterator.next().onComplete(initSucceeded);
                    }
                    // Clearing afterwards stops the callbacks from being held; later requests take
                    // whenReady's initDone branch.
                    pendingCallbacks.clear();
                }
            });
        }
    }

    /**
     * Example: two calls made before startup finishes are queued and both run from the listener; a
     * call made after onInitFailed runs at once with false.
     */
    public static void whenReady(InitCallback initCallback) {
        if (initDone) {
            initCallback.onComplete(initSucceeded);
        } else {
            pendingCallbacks.add(initCallback);
        }
    }

    /**
     * Stores the key first, since initAdMost reads it when the first activity is created.
     */
    public static void init(Application application, String appKey) {
        AdMostManager.appKey = appKey;
        // The lambdas cast their untyped arguments: one routes readiness requests to whenReady,
        // the other passes consent changes to updateConsent.
        AdInitializer.initialize(
                null,
                initCallback -> AdMostManager.whenReady((InitCallback) initCallback),
                new AdMostRemoteConfigSource(),
                o -> AdMostManager.updateConsent((ConsentInformation) o));
        application.registerActivityLifecycleCallbacks(new ActivityWatcher());
        // The on-resume ad shows over every screen but the splash, which shows its own app-open ad.
        OnResumeAdsHelper.init(application, activity -> !(activity instanceof BaseSplashActivity));
    }

    public static boolean isNotConfigured() {
        // True until init stores a non-null app key.
        return AdMostManager.appKey == null;
    }

    public static void updateConsent(ConsentInformation consentInformation) {
        // Lets AdMost request ads only when the consent information allows it.
        AdMost.getInstance().setCanRequestAds(consentInformation.canRequestAds());
    }

    // Starts AdMost on the first created activity, then stops listening
    private static class ActivityWatcher implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle bundle) {
            AdMostManager.initAdMost(activity);
            // Unregistering after the first creation keeps later activities from reaching
            // initAdMost, which initStarted guards anyway.
            activity.getApplication().unregisterActivityLifecycleCallbacks(this);
        }

        /**
         * The remaining lifecycle callbacks are required by the interface and do nothing.
         */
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
