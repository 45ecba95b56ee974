package org.greenrobot.exit;

import android.content.Context;

import androidx.annotation.Keep;

import ads.NativeAdStyle;

import app.resources.ExitResources;

@Keep
public class NativeDecorsProvider {

    public static NativeAdStyle getDecors(Context context) {
        return new NativeAdStyle.Builder(context).withDefaultMargin()
                .setBackgroundColor(ExitResources.mn_exit_native_bg)
                .build();
    }

}
