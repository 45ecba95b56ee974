/*
 * Receives a paid ad's revenue, already multiplied by 1000 in AppLovinUtils.trackRevenue.
 */
package ads.applovin;

public interface RevenueCallback {
    void onRevenue(double revenue);
}
