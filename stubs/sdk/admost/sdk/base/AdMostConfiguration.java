/*
 * App id and optional consent, copied from the Builder; its activity argument is dropped.
 */
package admost.sdk.base;

import android.app.Activity;

/** Stand-in for the AdMost SDK's configuration and its builder. */
public class AdMostConfiguration {
    private final String appId;
    private final Boolean userConsent;

    private AdMostConfiguration(Builder builder) {
        appId = builder.appId;
        userConsent = builder.userConsent;
    }

    public String getAppId() {
        return appId;
    }

    /** Null when the app passed no consent. */
    public Boolean getUserConsent() {
        return userConsent;
    }

    public static class Builder {
        private final String appId;
        private Boolean userConsent;

        public Builder(Activity activity, String appId) {
            this.appId = appId;
        }

        public Builder setUserConsent(boolean consent) {
            userConsent = consent;
            return this;
        }

        public AdMostConfiguration build() {
            return new AdMostConfiguration(this);
        }
    }
}
