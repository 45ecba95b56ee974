/*
 * Stand-in for uCrop's UCropFragment (see UCrop.java): shows the source image and, on
 * cropAndSaveImage, cuts its centre to the aspect ratio, scales it down to the maximum size and writes
 * it to the destination, then reports to the parent fragment (or activity) that implements
 * UCropFragmentCallback.
 */
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import java.io.InputStream;
import java.io.OutputStream;

public class UCropFragment extends Fragment {

    public static class UCropResult {
        public int mResultCode;
        public Intent mResultData;

        public UCropResult(int resultCode, Intent data) {
            mResultCode = resultCode;
            mResultData = data;
        }
    }

    private UCropFragmentCallback callback() {
        if (getParentFragment() instanceof UCropFragmentCallback) {
            return (UCropFragmentCallback) getParentFragment();
        }
        return (UCropFragmentCallback) requireActivity();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        ImageView image = new ImageView(inflater.getContext());
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Bitmap source = decode();
        if (source != null) {
            image.setImageBitmap(source);
        }
        return image;
    }

    @Nullable
    private Bitmap decode() {
        Uri source = requireArguments().getParcelable(UCrop.EXTRA_INPUT_URI);
        try (InputStream in = requireContext().getContentResolver().openInputStream(source)) {
            return BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Decodes, crops and writes on the calling thread before returning, whereas uCrop crops in a
     * background task and reports later.
     */
    public void cropAndSaveImage() {
        UCropFragmentCallback callback = callback();
        callback.loadingProgress(true);
        Bundle args = requireArguments();
        Uri destination = args.getParcelable(UCrop.EXTRA_OUTPUT_URI);
        Bitmap source = decode();
        if (source == null) {
            callback.loadingProgress(false);
            // Failure gives RESULT_CANCELED with an empty intent, whereas uCrop reports
            // UCrop.RESULT_ERROR with the error as an extra.
            callback.onCropFinish(new UCropResult(Activity.RESULT_CANCELED, new Intent()));
            return;
        }
        float ratio = args.getFloat(UCrop.Options.ASPECT_X, source.getWidth())
                / args.getFloat(UCrop.Options.ASPECT_Y, source.getHeight());
        int width = Math.min(source.getWidth(), Math.round(source.getHeight() * ratio));
        int height = Math.min(source.getHeight(), Math.round(width / ratio));
        Bitmap cropped = Bitmap.createBitmap(source, (source.getWidth() - width) / 2,
                (source.getHeight() - height) / 2, width, height);
        float scale = Math.min(1f, Math.min(
                args.getInt(UCrop.Options.MAX_WIDTH, width) / (float) width,
                args.getInt(UCrop.Options.MAX_HEIGHT, height) / (float) height));
        if (scale < 1f) {
            cropped = Bitmap.createScaledBitmap(cropped, Math.round(width * scale),
                    Math.round(height * scale), true);
        }
        Bitmap.CompressFormat format = Bitmap.CompressFormat.valueOf(
                args.getString(UCrop.Options.FORMAT, Bitmap.CompressFormat.JPEG.name()));
        try (OutputStream out = requireContext().getContentResolver().openOutputStream(destination)) {
            cropped.compress(format, 90, out);
        } catch (Exception e) {
            callback.loadingProgress(false);
            // As above: RESULT_CANCELED, not uCrop's RESULT_ERROR.
            callback.onCropFinish(new UCropResult(Activity.RESULT_CANCELED, new Intent()));
            return;
        }
        callback.loadingProgress(false);
        // Only the output URI is attached, whereas uCrop's result also carries the crop's aspect
        // ratio, size and offsets.
        callback.onCropFinish(new UCropResult(Activity.RESULT_OK,
                new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, destination)));
    }
}
