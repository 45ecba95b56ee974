package com.applovin.mediation.nativeAds;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

/** Stand-in for the AppLovin MAX SDK's native ad view: the binder's layout, inflated into itself. */
public class MaxNativeAdView extends FrameLayout {
    private final MaxNativeAdViewBinder binder;

    public MaxNativeAdView(MaxNativeAdViewBinder binder, Context context) {
        super(context);
        this.binder = binder;
        LayoutInflater.from(context).inflate(binder.layoutResourceId, this, true);
    }

    private <T extends View> T part(int id) {
        return id == 0 ? null : findViewById(id);
    }

    public TextView getTitleTextView() {
        return part(binder.titleTextViewId);
    }

    public TextView getBodyTextView() {
        return part(binder.bodyTextViewId);
    }

    public ImageView getIconImageView() {
        return part(binder.iconImageViewId);
    }

    public FrameLayout getMediaContentViewGroup() {
        return part(binder.mediaContentViewGroupId);
    }

    public FrameLayout getOptionsContentViewGroup() {
        return part(binder.optionsContentViewGroupId);
    }

    public Button getCallToActionButton() {
        return part(binder.callToActionButtonId);
    }
}
