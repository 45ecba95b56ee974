package com.applovin.mediation;

/**
 * Part of the AppLovin MAX stand-in: the placeholder ad it serves and the errors it reports. The
 * stand-in has one network, "Placeholder", and prices every impression at {@link #REVENUE} dollars
 * (a 2 dollar eCPM).
 */
public class StandInAd implements MaxAd {
    public static final double REVENUE = 0.002;
    public static final int ERROR_NO_FILL = 204;
    public static final int ERROR_NOT_READY = -24;

    private final String adUnitId;
    private final MaxAdFormat format;
    private String placement;

    public StandInAd(String adUnitId, MaxAdFormat format) {
        this.adUnitId = adUnitId;
        this.format = format;
    }

    public void setPlacement(String placement) {
        this.placement = placement;
    }

    @Override
    public String getNetworkName() {
        return "Placeholder";
    }

    @Override
    public String getNetworkPlacement() {
        return adUnitId;
    }

    @Override
    public String getPlacement() {
        return placement;
    }

    @Override
    public String getAdUnitId() {
        return adUnitId;
    }

    @Override
    public double getRevenue() {
        return REVENUE;
    }

    @Override
    public MaxAdFormat getFormat() {
        return format;
    }

    public static MaxError error(int code, String message) {
        return new MaxError() {
            @Override
            public int getCode() {
                return code;
            }

            @Override
            public String getMessage() {
                return message;
            }
        };
    }
}
