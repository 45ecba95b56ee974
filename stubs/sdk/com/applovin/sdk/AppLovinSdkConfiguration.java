package com.applovin.sdk;

/** Stand-in for the configuration the AppLovin MAX SDK hands back after initializing. */
public class AppLovinSdkConfiguration {
}
