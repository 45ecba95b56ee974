package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * Stand-in for Firebase Remote Config (com.google.firebase:firebase-config), which can't be had
 * here. Values resolve as in the real one: activated remote values over in-app defaults over the
 * static ones. The project's console is {@link #setConsoleValues}: empty unless a test publishes
 * values there; fetchAndActivate copies it into the active values.
 */
public class FirebaseRemoteConfig {
    public static final int VALUE_SOURCE_STATIC = 0;
    public static final int VALUE_SOURCE_DEFAULT = 1;
    public static final int VALUE_SOURCE_REMOTE = 2;

    private static FirebaseRemoteConfig instance;
    private final Map<String, String> defaults = new HashMap<>();
    private final Map<String, String> active = new HashMap<>();
    private final Map<String, String> console = new HashMap<>();

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) instance = new FirebaseRemoteConfig();
        return instance;
    }

    public Task<Void> setDefaultsAsync(Map<String, Object> defaultsMap) {
        defaults.clear();
        for (Map.Entry<String, Object> e : defaultsMap.entrySet())
            defaults.put(e.getKey(), String.valueOf(e.getValue()));
        return Tasks.forResult(null);
    }

    /** The values the project's console holds, for the next fetch (only tests set them). */
    public void setConsoleValues(Map<String, ?> values) {
        console.clear();
        for (Map.Entry<String, ?> e : values.entrySet())
            console.put(e.getKey(), String.valueOf(e.getValue()));
    }

    /** Fetches the console's values and activates them; the result tells whether they changed. */
    public Task<Boolean> fetchAndActivate() {
        boolean changed = !active.equals(console);
        active.clear();
        active.putAll(console);
        return Tasks.forResult(changed);
    }

    public FirebaseRemoteConfigValue getValue(String key) {
        if (active.containsKey(key)) return new FirebaseRemoteConfigValue(active.get(key), VALUE_SOURCE_REMOTE);
        if (defaults.containsKey(key)) return new FirebaseRemoteConfigValue(defaults.get(key), VALUE_SOURCE_DEFAULT);
        return new FirebaseRemoteConfigValue("", VALUE_SOURCE_STATIC);
    }

    public Map<String, FirebaseRemoteConfigValue> getAll() {
        Map<String, FirebaseRemoteConfigValue> all = new TreeMap<>();
        for (String key : defaults.keySet()) all.put(key, getValue(key));
        for (String key : active.keySet()) all.put(key, getValue(key));
        return all;
    }

    public boolean getBoolean(String key) {
        FirebaseRemoteConfigValue v = getValue(key);
        try {
            return v.asBoolean();
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    public String getString(String key) {
        return getValue(key).asString();
    }

    public long getLong(String key) {
        try {
            return getValue(key).asLong();
        } catch (NumberFormatException e) {
            return 0L;
        }
    }
}
