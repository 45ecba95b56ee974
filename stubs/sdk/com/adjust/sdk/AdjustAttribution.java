/*
 * Holds only the tracker token, tracker name and network; Adjust's attribution also carries
 * campaign, adgroup and creative.
 */
package com.adjust.sdk;

/** Stand-in for the Adjust SDK's attribution. */
public class AdjustAttribution {
    public String trackerToken;
    public String trackerName;
    public String network;

    public AdjustAttribution(String trackerToken, String trackerName, String network) {
        this.trackerToken = trackerToken;
        this.trackerName = trackerName;
        this.network = network;
    }
}
