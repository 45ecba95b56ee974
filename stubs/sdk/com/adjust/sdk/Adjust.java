/*
 * All state is static; getAdid listeners queued before initSdk are answered on the main thread
 * once it runs.
 */
package com.adjust.sdk;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

/**
 * Stand-in for the Adjust SDK (com.adjust.sdk:adjust-android), which can't be had here: it only
 * records the events and ad revenue it is given (readable back), and after initSdk gives the
 * device an adid and an organic attribution.
 */
public class Adjust {
    private static AdjustConfig config;
    private static String adid;
    private static AdjustAttribution attribution;
    private static final List<AdjustEvent> events = new ArrayList<>();
    private static final List<AdjustAdRevenue> adRevenues = new ArrayList<>();
    private static final List<OnAdidReadListener> pendingAdid = new ArrayList<>();

    private Adjust() {
    }

    public static void initSdk(AdjustConfig adjustConfig) {
        config = adjustConfig;
        // The adid is random and made on the device and the attribution is always organic, while
        // the real SDK gets both from Adjust's servers.
        adid = UUID.randomUUID().toString().replace("-", "");
        attribution = new AdjustAttribution("organic", "Organic", "Organic");
        Log.d("Adjust", "initSdk token " + adjustConfig.getAppToken() + " (" + adjustConfig.getEnvironment() + ")");
        final List<OnAdidReadListener> waiting = new ArrayList<>(pendingAdid);
        pendingAdid.clear();
        new Handler(Looper.getMainLooper()).post(() -> {
            for (OnAdidReadListener l : waiting) l.onAdidRead(adid);
            if (adjustConfig.getOnAttributionChangedListener() != null)
                adjustConfig.getOnAttributionChangedListener().onAttributionChanged(attribution);
        });
    }

    public static boolean isInitialized() {
        return config != null;
    }

    /** Answers once the SDK is initialized. */
    public static void getAdid(OnAdidReadListener listener) {
        if (adid == null) pendingAdid.add(listener);
        else new Handler(Looper.getMainLooper()).post(() -> listener.onAdidRead(adid));
    }

    public static void trackEvent(AdjustEvent event) {
        synchronized (events) {
            events.add(event);
        }
        Log.d("Adjust", "trackEvent " + event.getEventToken());
    }

    public static void trackAdRevenue(AdjustAdRevenue adRevenue) {
        synchronized (adRevenues) {
            adRevenues.add(adRevenue);
        }
        Log.d("Adjust", "trackAdRevenue " + adRevenue.getRevenue() + " " + adRevenue.getCurrency() + " from " + adRevenue.getSource());
    }

    public static List<AdjustEvent> getTrackedEvents() {
        synchronized (events) {
            return Collections.unmodifiableList(new ArrayList<>(events));
        }
    }

    public static List<AdjustAdRevenue> getTrackedAdRevenue() {
        synchronized (adRevenues) {
            return Collections.unmodifiableList(new ArrayList<>(adRevenues));
        }
    }
}
