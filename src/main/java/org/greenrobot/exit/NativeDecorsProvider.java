/*
 * Builds a native ad style with the builder's default margin and the mn_exit_native_bg color as
 * background; @Keep keeps the class through code shrinking.
 */
package org.greenrobot.exit;

import android.content.Context;

import androidx.annotation.Keep;

import ads.NativeAdStyle;

@Keep
public class NativeDecorsProvider {

    public static NativeAdStyle getDecors(Context context) {
        return new NativeAdStyle.Builder(context).withDefaultMargin()
                .setBackgroundColor(R.color.mn_exit_native_bg)
                .build();
    }

}
