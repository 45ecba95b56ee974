package com.applovin.mediation;

/** Stand-in for the AppLovin MAX SDK's loaded-ad description (com.applovin:applovin-sdk). */
public interface MaxAd {
    String getNetworkName();

    String getNetworkPlacement();

    String getPlacement();

    String getAdUnitId();

    /** Revenue of this impression, in US dollars. */
    double getRevenue();

    MaxAdFormat getFormat();
}
