/*
 * Starts the AdMost SDK once per process and passes its result on to waiting callers. configure
 * stores the resource key, registers an activity lifecycle listener, and hooks consent and
 * pre-show handlers into shared helpers. The first activity created after that then triggers
 * initAdMost. Listeners added before the SDK reports back are queued, notified once and cleared,
 * while listeners added later are answered immediately with the stored result. All state is static
 * and shared across the process.
 */
package org.greenrobot.qwerty.admost;

import admost.sdk.base.AdMost;
import admost.sdk.base.AdMostConfiguration;
import admost.sdk.listener.AdMostInitListener;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

import ads.InitCallback;
import ads.ResourceUtils;
import ads.mediation.AdErrorMessages;

import kotlin.Unit;

import org.greenrobot.qwerty.common.AdDisplayPolicy;
import org.greenrobot.qwerty.common.AdRegistry;
import org.greenrobot.qwerty.common.OnResumeAdsHelper;

@Keep
public class AdMostUtils {
    private static final String TAG = "QW_AdMost";

    // Test adunit ids
    static final String TEST_APP_ID = "YOUR_ADMOST_TEST_APP_ID";
    static final String TEST_BANNER_ID = "YOUR_ADMOST_TEST_BANNER_ID";
    static final String TEST_INTERS_ID = "YOUR_ADMOST_TEST_INTERS_ID";
    static final String TEST_REWARDED_ID = "YOUR_ADMOST_TEST_REWARDED_ID";
    static final String TEST_NATIVE_ID = "YOUR_ADMOST_TEST_NATIVE_ID";

    private static String appIdRCKey;

    /**
     * Callbacks waiting for the SDK result; the list is emptied after its single notification.
     */
    private static final List<InitCallback> initListenerList = new ArrayList<>();
    private static boolean initCalledBefore;
    private static boolean initCompleted;
    private static boolean initSuccessful;

    public static void addInitListener(@NonNull InitCallback listener) {
        // Before configure has stored a key, listeners passed here are dropped;
        // addInitListenerIgnoreConfiguration skips this check.
        if (!isNotConfigured()) {
            Log.d(TAG, "AdMostUtils.addInitListener running");
            addInitListenerIgnoreConfiguration(listener);
        }
    }

    public static void addInitListenerIgnoreConfiguration(@NonNull InitCallback listener) {
        // Because initCompleted is set before notification, a late listener gets the stored
        // outcome synchronously instead of sitting in a queue that is never read again.
        if (initCompleted) {
            listener.onComplete(initSuccessful);
        } else {
            initListenerList.add(listener);
        }
    }

    public static void configure(@NonNull Application application, @NonNull String appIdRCKey) {
        AdMostUtils.appIdRCKey = appIdRCKey;

        application.registerActivityLifecycleCallbacks(new AdMostLifecycleCallbacks());
        AdRegistry.INSTANCE.setShowConsentHandler((context, onconsentcompleted) -> {
            // The registry passes untyped arguments, which are cast to FragmentActivity and
            // Runnable, so a context of any other type throws ClassCastException.
            ConsentPreferences.showConsentDialog((FragmentActivity) context, (Runnable) onconsentcompleted);
            return Unit.INSTANCE;
        });
        // Before each on-resume ad, the SDK is told which activity is about to show it.
        OnResumeAdsHelper.setPreShowCallback(activity -> AdMost.getInstance().setLauncherActivity(activity));
    }

    public static void initAdMost(Activity activity, String appIdRCKey) {
        // The flag is set before init starts, so later activity creations never start init again,
        // even if this attempt fails.
        if (!initCalledBefore) {
            initCalledBefore = true;

            // Test mode uses the test app id; otherwise the id is read from resources under the
            // configured key and trimmed.
            String app_id = AdDisplayPolicy.isTestMode(activity) ? TEST_APP_ID : ResourceUtils.getString(activity, appIdRCKey);

            AdMostConfiguration.Builder configurationBuilder =
                    new AdMostConfiguration.Builder(activity, app_id.trim());

            Boolean consent = ConsentPreferences.getConsent(activity);
            // A null result means the user has not answered, and setUserConsent is then not
            // called.
            if (consent != null) {
                configurationBuilder.setUserConsent(consent);
            }

            AdMost.getInstance().init(configurationBuilder.build(), new AdMostInitListener() {

                private void notifyInitListeners() {
                    for (InitCallback initListener : initListenerList) {
                        initListener.onComplete(initSuccessful);
                    }
                    // Clearing after the loop ensures each queued listener is notified only once.
                    initListenerList.clear();
                }

                @Override
                public void onInitCompleted() {
                    Log.d(TAG, "AdMost init completed");
                    initCompleted = true;
                    initSuccessful = true;

                    notifyInitListeners();
                }

                @Override
                public void onInitFailed(int errorCode) {
                    Log.e(TAG, "AdMost init failed. " + AdErrorMessages.describeErrorCode(errorCode));
                    // Failure also marks completion, so waiting listeners receive false rather
                    // than waiting indefinitely.
                    initCompleted = true;
                    initSuccessful = false;

                    notifyInitListeners();
                }
            });
        }
    }

    private static class AdMostLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            initAdMost(activity, appIdRCKey);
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
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {

        }
    }

    public static boolean isNotConfigured() {
        return appIdRCKey == null;
    }
}
