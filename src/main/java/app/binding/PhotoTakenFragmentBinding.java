/*
 * Binds the photo taken fragment layout, a ConstraintLayout root with a preview ImageView and
 * confirm and retake TextViews. inflate builds the root and passes it to bind, which looks up all
 * three children and throws a NullPointerException naming the first missing one. Every field of a
 * returned instance is therefore set.
 */
package app.binding;

import com.zendario.imageeditor.bb.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;

public final class PhotoTakenFragmentBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView confirmText;

  @NonNull
  public final ImageView previewImage;

  @NonNull
  public final TextView retakeText;

  private PhotoTakenFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView confirmText, @NonNull ImageView previewImage,
      @NonNull TextView retakeText) {
    this.rootView = rootView;
    this.confirmText = confirmText;
    this.previewImage = previewImage;
    this.retakeText = retakeText;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhotoTakenFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached and added with addView only when asked, so it never ends up
    // added twice; that path needs a non-null parent.
    View root = inflater.inflate(R.layout.mn_cos_fragment_photo_taken, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhotoTakenFragmentBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is not found.
    int id;
    // Searching stops at the first failure, so if both confirmTV and retakeTV are absent only
    // confirmTV is reported.
    missingId: {
      id = R.id.confirmTV;
      TextView confirmText = ViewBindings.findChildViewById(rootView, id);
      if (confirmText == null) {
        break missingId;
      }

      id = R.id.previewPhotoIV;
      ImageView previewImage = ViewBindings.findChildViewById(rootView, id);
      if (previewImage == null) {
        break missingId;
      }

      id = R.id.retakeTV;
      TextView retakeText = ViewBindings.findChildViewById(rootView, id);
      if (retakeText == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new PhotoTakenFragmentBinding((ConstraintLayout) rootView, confirmText, previewImage,
          retakeText);
    }
    // The message carries the full resource name of the failed id, such as
    // package:id/previewPhotoIV.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
