package com.applovin.mediation;

/** Stand-in for the AppLovin MAX SDK's error description. */
public interface MaxError {
    int getCode();

    String getMessage();
}
