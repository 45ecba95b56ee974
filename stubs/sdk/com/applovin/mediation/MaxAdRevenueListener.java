package com.applovin.mediation;

/** Stand-in for the AppLovin MAX SDK's impression-revenue listener. */
public interface MaxAdRevenueListener {
    void onAdRevenuePaid(MaxAd ad);
}
