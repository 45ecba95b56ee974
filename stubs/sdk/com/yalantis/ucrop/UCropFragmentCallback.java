/*
 * Stand-in for uCrop's UCropFragmentCallback (see UCrop.java).
 */
package com.yalantis.ucrop;

public interface UCropFragmentCallback {
    void loadingProgress(boolean showLoader);

    void onCropFinish(UCropFragment.UCropResult result);
}
