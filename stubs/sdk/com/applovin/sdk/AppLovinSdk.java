package com.applovin.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/**
 * Stand-in for the AppLovin MAX SDK's entry point (com.applovin:applovin-sdk), which can't be had
 * here: it holds the settings and reports initialization on the main thread.
 */
public class AppLovinSdk {
    private static AppLovinSdk instance;
    private final AppLovinSdkSettings settings = new AppLovinSdkSettings();
    private AppLovinSdkInitializationConfiguration configuration;

    public static synchronized AppLovinSdk getInstance(Context context) {
        if (instance == null) instance = new AppLovinSdk();
        return instance;
    }

    public AppLovinSdkSettings getSettings() {
        return settings;
    }

    public boolean isInitialized() {
        return configuration != null;
    }

    public void initialize(AppLovinSdkInitializationConfiguration configuration, SdkInitializationListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            this.configuration = configuration;
            Log.d("AppLovinSdk", "initialized with key " + configuration.getSdkKey() + ", provider " + configuration.getMediationProvider());
            listener.onSdkInitialized(new AppLovinSdkConfiguration());
        });
    }

    /** The mediation debugger of the real SDK lists the networks; here there are none to list. */
    public void showMediationDebugger() {
        Log.d("AppLovinSdk", "mediation debugger: no mediated networks in the stand-in");
    }

    public interface SdkInitializationListener {
        void onSdkInitialized(AppLovinSdkConfiguration configuration);
    }
}
