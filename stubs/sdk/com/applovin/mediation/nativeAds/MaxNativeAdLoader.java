package com.applovin.mediation.nativeAds;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.StandInAd;

/**
 * Stand-in for the AppLovin MAX SDK's native ad loader (com.applovin:applovin-sdk). A load fills
 * the given view with a plain placeholder ad (title, body, a solid icon and media block, a call to
 * action) on the main thread and reports its impression revenue; an empty ad unit id gets no fill.
 */
public class MaxNativeAdLoader {
    private final String adUnitId;
    private String placement;
    private MaxNativeAdListener listener;
    private MaxAdRevenueListener revenueListener;

    /**
     * The context is ignored; the view passed to loadAd supplies the context for the placeholder's
     * parts.
     */
    public MaxNativeAdLoader(String adUnitId, Context context) {
        this.adUnitId = adUnitId;
    }

    public void setPlacement(String placement) {
        this.placement = placement;
    }

    public String getPlacement() {
        return placement;
    }

    public void setNativeAdListener(MaxNativeAdListener listener) {
        this.listener = listener;
    }

    public void setRevenueListener(MaxAdRevenueListener revenueListener) {
        this.revenueListener = revenueListener;
    }

    public void loadAd(MaxNativeAdView view) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adUnitId == null || adUnitId.isEmpty()) {
                if (listener != null)
                    listener.onNativeAdLoadFailed(adUnitId, StandInAd.error(StandInAd.ERROR_NO_FILL, "No fill"));
                return;
            }
            StandInAd ad = new StandInAd(adUnitId, MaxAdFormat.NATIVE);
            ad.setPlacement(placement);
            render(view, ad);
            if (listener != null) listener.onNativeAdLoaded(view, ad);
            if (revenueListener != null) revenueListener.onAdRevenuePaid(ad);
        });
    }

    private void render(MaxNativeAdView view, MaxAd ad) {
        if (view.getTitleTextView() != null) view.getTitleTextView().setText("Placeholder ad");
        if (view.getBodyTextView() != null) view.getBodyTextView().setText(ad.getPlacement() + " · " + ad.getAdUnitId());
        if (view.getIconImageView() != null) view.getIconImageView().setImageDrawable(new ColorDrawable(Color.rgb(3, 169, 244)));
        FrameLayout media = view.getMediaContentViewGroup();
        if (media != null) {
            View block = new View(view.getContext());
            block.setBackgroundColor(Color.rgb(96, 125, 139));
            media.removeAllViews();
            media.addView(block, new FrameLayout.LayoutParams(-1, -1));
        }
        if (view.getCallToActionButton() != null) {
            view.getCallToActionButton().setText("Open");
            view.getCallToActionButton().setOnClickListener(v -> {
                if (listener != null) listener.onNativeAdClicked(ad);
            });
        }
    }

    /**
     * Does nothing, unlike the SDK, which destroys the given ad and frees its resources.
     */
    public void destroy(MaxAd ad) {
    }

    /**
     * Does nothing, unlike the SDK, which releases the loader and its ads.
     */
    public void destroy() {
    }
}
