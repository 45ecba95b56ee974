package com.applovin.sdk;

/** Stand-in for the AppLovin MAX SDK's settings (com.applovin:applovin-sdk). */
public class AppLovinSdkSettings {
    private boolean verboseLogging;

    public void setVerboseLogging(boolean verboseLogging) {
        this.verboseLogging = verboseLogging;
    }

    public boolean isVerboseLoggingEnabled() {
        return verboseLogging;
    }
}
