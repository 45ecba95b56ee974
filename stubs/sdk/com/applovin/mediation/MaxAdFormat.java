package com.applovin.mediation;

/** Stand-in for the AppLovin MAX SDK's ad formats. */
public class MaxAdFormat {
    /**
     * Only three of the SDK's ad formats; its banner, MREC and rewarded formats are absent here.
     */
    public static final MaxAdFormat INTERSTITIAL = new MaxAdFormat("INTER");
    public static final MaxAdFormat APP_OPEN = new MaxAdFormat("APPOPEN");
    public static final MaxAdFormat NATIVE = new MaxAdFormat("NATIVE");

    private final String label;

    private MaxAdFormat(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }

    @Override
    public String toString() {
        return "MaxAdFormat{label=" + label + "}";
    }
}
