/*
 * Binds the purple photo source picker: a LinearLayout root holding camera and gallery entries,
 * each itself a LinearLayout. inflate builds the views, and bind looks up the camera entry, then
 * the gallery entry, throwing with the resource name of whichever is missing first.
 */
package app.binding;

import com.zendario.imageeditor.bb.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBindings;

public final class SelectPhotoSourcePurpleBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout cameraButton;

  @NonNull
  public final LinearLayout galleryButton;

  private SelectPhotoSourcePurpleBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout cameraButton, @NonNull LinearLayout galleryButton) {
    this.rootView = rootView;
    this.cameraButton = cameraButton;
    this.galleryButton = galleryButton;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectPhotoSourcePurpleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false only borrows its layout params. A true attachToParent then
    // adds the root manually and needs a non-null parent.
    View root = inflater.inflate(R.layout.mn_cos_fragment_select_photo_source_purple, parent,
        false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectPhotoSourcePurpleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.llBtnCamera;
      LinearLayout cameraButton = ViewBindings.findChildViewById(rootView, id);
      if (cameraButton == null) {
        break missingId;
      }

      id = R.id.llBtnGallery;
      LinearLayout galleryButton = ViewBindings.findChildViewById(rootView, id);
      if (galleryButton == null) {
        break missingId;
      }

      // Both entries were found by this point; only a root that is not a LinearLayout can still
      // fail, with ClassCastException.
      return new SelectPhotoSourcePurpleBinding((LinearLayout) rootView, cameraButton,
          galleryButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
