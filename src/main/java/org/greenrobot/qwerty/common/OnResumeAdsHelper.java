/*
 * Shows an interstitial when the app process returns to the foreground, but only if the user left
 * from one of the app's own activities. Activity callbacks track the current activity and the
 * class name of the last stopped one. The process-level onStart then decides whether to show the
 * ad supplied through setAd. init must run first: setAd throws without the singleton, and both
 * observers are registered only there.
 */
package org.greenrobot.qwerty.common;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.Consumer;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;

import java.util.ArrayList;
import java.util.List;

public class OnResumeAdsHelper implements DefaultLifecycleObserver, Application.ActivityLifecycleCallbacks {
    private static final String TAG = "QW_OnResumeAdsHelper";
    private final String packageName;
    private static OnResumeAdsHelper INSTANCE;
    private static Consumer<Activity> preShowCallback;
    private final ActivityPredicate predicate;
    private Activity currentActivity;
    /**
     * Class name of the last stopped activity, reset to null on resume; if it is non-null at
     * process start, the app went to the background from that activity.
     */
    private String stoppedActivityName;
    private static final List<String> packageFilterExceptions = new ArrayList<>();

    public static void addPackageFilterException(String packageFilterException) {
        packageFilterExceptions.add(packageFilterException);
    }

    private OnResumeAdsHelper(ActivityPredicate predicate, String packageName) {
        this.predicate = predicate;
        this.packageName = packageName;
    }

    public static void init(Application application, ActivityPredicate predicate) {
        application.registerActivityLifecycleCallbacks(
                INSTANCE = new OnResumeAdsHelper(predicate, application.getPackageName()));
        ProcessLifecycleOwner.get().getLifecycle().addObserver(INSTANCE);
    }

    private boolean isFilterException(String className) {
        for (String s : packageFilterExceptions) {
            if (className.startsWith(s))
                return true;
        }
        return false;
    }


    private Ads.InterstitialAd onresumeAd;

    public static void setAd(Ads.InterstitialAd onresumeAd) {
        if (INSTANCE == null) {
            throw new IllegalArgumentException("OnResumeAdsHelper is not initialized. call OnResumeAdsHelper.init in Application->onCreate");
        }
        INSTANCE.onresumeAd = onresumeAd;
    }

    public static void setPreShowCallback(Consumer<Activity> preShowCallback) {
        OnResumeAdsHelper.preShowCallback = preShowCallback;
    }

    @Override
    public void onStart(@NonNull LifecycleOwner owner) {
        if (currentActivity == null) return;
        // Continues only when the last stopped activity belongs to the app's package, the
        // org.greenrobot. namespace or a registered prefix; a stopped class from any other package
        // is only logged.
        if (stoppedActivityName == null || stoppedActivityName.startsWith(packageName) || stoppedActivityName.startsWith("org.greenrobot.") ||
                isFilterException(stoppedActivityName)) {
            if (!predicate.shouldShowAd(currentActivity)) return;
            // While the policy suppresses ads, the skipped show is still recorded through
            // recordAdShown instead of displaying anything.
            if (AdDisplayPolicy.isAdSuppressed()) {
                AdDisplayPolicy.recordAdShown();
                return;
            }

            if (onresumeAd != null) {
                // The pre-show hook runs before showAd, so any setup it does is in place when the
                // ad appears.
                if (preShowCallback != null) {
                    preShowCallback.accept(currentActivity);
                }
                onresumeAd.showAd("onresume_inters", currentActivity);
            }
        } else {
            Log.d(TAG, "stoppedActivityName: " + stoppedActivityName);
        }
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {

    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        // Each resume of an eligible activity is recorded with the policy, whether or not an ad is
        // actually shown.
        if (predicate.shouldShowAd(activity)) {
            AdDisplayPolicy.recordAdShown();
        }

        currentActivity = activity;
        // Clearing the name here stops a stop-then-resume inside the app from leaving a stale
        // value for the next foreground check.
        stoppedActivityName = null;
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
        // The fully qualified class name is stored so the prefix checks in onStart can compare it
        // with package names.
        stoppedActivityName = activity.getClass().getName();
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {

    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {

    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {

    }

    public interface ActivityPredicate {
        boolean shouldShowAd(Activity activity);
    }
}
