/*
 * Stand-in for uCrop (com.yalantis:ucrop): no served version has the fragment API the app calls
 * (the served 2.2.0 has no UCropFragment and needs the old support library). Only the members the
 * app calls; UCropFragment does the crop for real.
 */
package com.yalantis.ucrop;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;

public final class UCrop {
    public static final String EXTRA_OUTPUT_URI = "com.yalantis.ucrop.OutputUri";
    static final String EXTRA_INPUT_URI = "com.yalantis.ucrop.InputUri";

    private final Bundle arguments = new Bundle();

    private UCrop(Uri source, Uri destination) {
        arguments.putParcelable(EXTRA_INPUT_URI, source);
        arguments.putParcelable(EXTRA_OUTPUT_URI, destination);
    }

    public static UCrop of(Uri source, Uri destination) {
        return new UCrop(source, destination);
    }

    public UCrop withOptions(Options options) {
        arguments.putAll(options.bundle);
        return this;
    }

    public UCropFragment getFragment() {
        UCropFragment fragment = new UCropFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    public static class Options {
        static final String FORMAT = "format";
        static final String ASPECT_X = "aspect_x";
        static final String ASPECT_Y = "aspect_y";
        static final String MAX_WIDTH = "max_width";
        static final String MAX_HEIGHT = "max_height";

        final Bundle bundle = new Bundle();

        public void setCompressionFormat(Bitmap.CompressFormat format) {
            bundle.putString(FORMAT, format.name());
        }

        public void withAspectRatio(float x, float y) {
            bundle.putFloat(ASPECT_X, x);
            bundle.putFloat(ASPECT_Y, y);
        }

        public void withMaxResultSize(int width, int height) {
            bundle.putInt(MAX_WIDTH, width);
            bundle.putInt(MAX_HEIGHT, height);
        }

        public void setHideBottomControls(boolean hide) {
            // The stand-in shows no controls.
        }
    }
}
