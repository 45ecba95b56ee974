/*
 * Binds the purple camera fragment layout to typed fields: inflate creates the root view and
 * forwards it to bind, and bind checks that five required children exist before building the
 * instance. A missing child stops construction with a NullPointerException that names it, so a
 * returned binding always has all its fields set. Objects of this type hold view references only
 * and keep no other state.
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
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;

public final class CameraPurpleFragmentBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final ImageView faceImage;

  @NonNull
  public final PreviewView previewCamera;

  @NonNull
  public final ImageView reverseCameraButton;

  @NonNull
  public final ImageView takePictureButton;

  private CameraPurpleFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView descriptionText, @NonNull ImageView faceImage,
      @NonNull PreviewView previewCamera, @NonNull ImageView reverseCameraButton,
      @NonNull ImageView takePictureButton) {
    this.rootView = rootView;
    this.descriptionText = descriptionText;
    this.faceImage = faceImage;
    this.previewCamera = previewCamera;
    this.reverseCameraButton = reverseCameraButton;
    this.takePictureButton = takePictureButton;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraPurpleFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false keeps the inflater from adding the root itself, so the
    // root is added at most once, by addView. A true flag with a null parent fails with a
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.mn_cos_fragment_camera_purple, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraPurpleFragmentBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is not found.
    int id;
    // Lookups run in field order, and id is reassigned just before each one, so after a break it
    // names exactly the view that was not found; later views are not searched.
    missingId: {
      id = R.id.descriptionTV;
      TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.faceIV;
      ImageView faceImage = ViewBindings.findChildViewById(rootView, id);
      if (faceImage == null) {
        break missingId;
      }

      // This layout's camera preview has the id previewCamera, while the other camera binding
      // expects viewFinder, so the two layouts cannot be bound with each other's class.
      id = R.id.previewCamera;
      PreviewView previewCamera = ViewBindings.findChildViewById(rootView, id);
      if (previewCamera == null) {
        break missingId;
      }

      id = R.id.reverseCameraIV;
      ImageView reverseCameraButton = ViewBindings.findChildViewById(rootView, id);
      if (reverseCameraButton == null) {
        break missingId;
      }

      id = R.id.takePictureIV;
      ImageView takePictureButton = ViewBindings.findChildViewById(rootView, id);
      if (takePictureButton == null) {
        break missingId;
      }

      // Reached only when all five lookups returned a view; the root is cast to ConstraintLayout,
      // so a layout with a different root type throws ClassCastException here.
      return new CameraPurpleFragmentBinding((ConstraintLayout) rootView, descriptionText,
          faceImage, previewCamera, reverseCameraButton, takePictureButton);
    }
    // The id is resolved to its resource name, such as package:id/takePictureIV, to build the
    // error text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
