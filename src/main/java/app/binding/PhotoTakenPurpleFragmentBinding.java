/*
 * Binds the purple photo taken layout, a ConstraintLayout root with a preview ImageView and
 * confirm and retake TextViews. inflate builds the tree and calls bind, which looks up each child
 * by id, throws a NullPointerException naming the first one absent, and otherwise returns an
 * instance with all three fields set.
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

public final class PhotoTakenPurpleFragmentBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView previewImage;

  @NonNull
  public final TextView confirmText;

  @NonNull
  public final TextView retakeText;

  private PhotoTakenPurpleFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView previewImage, @NonNull TextView confirmText,
      @NonNull TextView retakeText) {
    this.rootView = rootView;
    this.previewImage = previewImage;
    this.confirmText = confirmText;
    this.retakeText = retakeText;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhotoTakenPurpleFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so the parent only shapes layout parameters; addView
    // attaches the root when attachToParent is true, and then parent must be non-null.
    View root = inflater.inflate(R.layout.mn_cos_fragment_photo_taken_purple, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhotoTakenPurpleFragmentBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is not found.
    int id;
    missingId: {
      // previewPhotoIV is the same resource id the other photo taken binding expects, while the
      // two text views use ids of their own, so the two layouts are not interchangeable.
      id = R.id.previewPhotoIV;
      ImageView previewImage = ViewBindings.findChildViewById(rootView, id);
      if (previewImage == null) {
        break missingId;
      }

      id = R.id.tvConfirmCroppedPhoto;
      TextView confirmText = ViewBindings.findChildViewById(rootView, id);
      if (confirmText == null) {
        break missingId;
      }

      id = R.id.tvRetakeCroppedPhoto;
      TextView retakeText = ViewBindings.findChildViewById(rootView, id);
      if (retakeText == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout, even when all
      // three children were found.
      return new PhotoTakenPurpleFragmentBinding((ConstraintLayout) rootView, previewImage,
          confirmText, retakeText);
    }
    // getResourceName gives a name like package:id/tvRetakeCroppedPhoto, so the error names the
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
