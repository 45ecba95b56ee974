package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

/**
 * Stand-in for Firebase Analytics (com.google.firebase:firebase-analytics), which can't be had
 * here: it only records the events it is given (readable through {@link #getLoggedEvents()}) and
 * logs them.
 */
public class FirebaseAnalytics {
    private static FirebaseAnalytics instance;
    private final List<Event> events = new ArrayList<>();
    /**
     * A new id on each process start, whereas Firebase keeps the app instance id across launches
     * until it is reset.
     */
    private final String appInstanceId = UUID.randomUUID().toString().replace("-", "");

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) instance = new FirebaseAnalytics();
        return instance;
    }

    public void logEvent(String name, Bundle params) {
        synchronized (events) {
            events.add(new Event(name, params));
        }
        Log.d("FirebaseAnalytics", "event " + name + (params == null ? "" : " " + params));
    }

    public Task<String> getAppInstanceId() {
        return Tasks.forResult(appInstanceId);
    }

    public List<Event> getLoggedEvents() {
        synchronized (events) {
            return Collections.unmodifiableList(new ArrayList<>(events));
        }
    }

    /** One recorded event. */
    public static class Event {
        public final String name;
        public final Bundle params;

        Event(String name, Bundle params) {
            this.name = name;
            this.params = params;
        }
    }
}
