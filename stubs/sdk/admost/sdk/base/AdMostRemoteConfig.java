package admost.sdk.base;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the AdMost SDK's remote config. The AdMost panel is {@link #setPanelValues}: empty
 * unless a test publishes values there, so every lookup answers its default.
 */
public class AdMostRemoteConfig {
    private static AdMostRemoteConfig instance;
    private final Map<String, String> panel = new HashMap<>();

    public static synchronized AdMostRemoteConfig getInstance() {
        if (instance == null) instance = new AdMostRemoteConfig();
        return instance;
    }

    /** The values the AdMost panel holds (only tests set them). */
    public void setPanelValues(Map<String, ?> values) {
        panel.clear();
        for (Map.Entry<String, ?> e : values.entrySet()) panel.put(e.getKey(), String.valueOf(e.getValue()));
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        String v = panel.get(key);
        return v == null ? defaultValue : Boolean.parseBoolean(v.trim());
    }

    public String getString(String key, String defaultValue) {
        String v = panel.get(key);
        return v == null ? defaultValue : v;
    }

    public Long getLong(String key, long defaultValue) {
        String v = panel.get(key);
        try {
            return v == null ? defaultValue : Long.parseLong(v.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }
}
