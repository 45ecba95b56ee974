/*
 * Gives typed access to the views of the camera fragment layout, so callers need no id lookups of
 * their own. A caller either inflates the layout through inflate, which hands the new root to
 * bind, or passes an existing root straight to bind. bind looks up each required child by id and
 * gives up with a NullPointerException at the first one that is absent. Since the private
 * constructor is reached only after every lookup succeeds, every public field of an instance is
 * non-null.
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

public final class CameraFragmentBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final ImageView faceImage;

  @NonNull
  public final ImageView reverseCameraButton;

  @NonNull
  public final ImageView takePictureButton;

  @NonNull
  public final PreviewView viewFinder;

  private CameraFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView descriptionText, @NonNull ImageView faceImage,
      @NonNull ImageView reverseCameraButton, @NonNull ImageView takePictureButton,
      @NonNull PreviewView viewFinder) {
    this.rootView = rootView;
    this.descriptionText = descriptionText;
    this.faceImage = faceImage;
    this.reverseCameraButton = reverseCameraButton;
    this.takePictureButton = takePictureButton;
    this.viewFinder = viewFinder;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so parent only supplies layout parameters for the
    // root; attaching happens through addView below. With attachToParent true, parent must be
    // non-null, or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.mn_cos_fragment_camera, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraFragmentBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is not found.
    int id;
    // The labeled block lets one error path serve all five lookups: a null result skips the
    // constructor call and falls through to the code after the block, with id still set to the
    // view that failed.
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

      id = R.id.viewFinder;
      PreviewView viewFinder = ViewBindings.findChildViewById(rootView, id);
      if (viewFinder == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout; a root of another type makes bind
      // throw ClassCastException instead of returning.
      return new CameraFragmentBinding((ConstraintLayout) rootView, descriptionText, faceImage,
          reverseCameraButton, takePictureButton, viewFinder);
    }
    // getResourceName turns the numeric id into its full resource name, in the form
    // package:id/entry, so the message names the view the layout lacks rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
