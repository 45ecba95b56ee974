package com.google.firebase.remoteconfig;

/** Stand-in for Firebase Remote Config's value: its text, read as each type, and where it came from. */
public class FirebaseRemoteConfigValue {
    private final String value;
    private final int source;

    FirebaseRemoteConfigValue(String value, int source) {
        this.value = value;
        this.source = source;
    }

    public String asString() {
        return value;
    }

    public boolean asBoolean() {
        String v = value.trim().toLowerCase();
        if (v.equals("true") || v.equals("1") || v.equals("yes") || v.equals("on")) return true;
        if (v.equals("false") || v.equals("0") || v.equals("no") || v.equals("off") || v.isEmpty()) return false;
        throw new IllegalArgumentException("[Value: " + value + "] cannot be converted to a boolean.");
    }

    public long asLong() {
        return value.trim().isEmpty() ? 0L : Long.parseLong(value.trim());
    }

    public double asDouble() {
        return value.trim().isEmpty() ? 0.0 : Double.parseDouble(value.trim());
    }

    /** {@link FirebaseRemoteConfig#VALUE_SOURCE_STATIC}, _DEFAULT or _REMOTE. */
    public int getSource() {
        return source;
    }
}
