/*
 * Gives typed access to the views of the fragment_crop_dialog layout. inflate builds the view tree
 * and passes its root to bind, which looks up seven child views by id in a fixed order and stores
 * them, with the root, in one holder whose fields are all final. If an id is not found, binding
 * stops at the first such id and throws an exception that names it, so a half-filled holder is
 * never returned.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBindings;

import com.zendario.imageeditor.bb.R;

public final class CropDialogBinding {
  private final FrameLayout rootView;

  public final TextView cropButton;

  public final FrameLayout fragmentContainer;

  public final ImageView closeButton;

  public final ProgressBar progressBar;

  public final FrameLayout progressLayout;

  public final TextView titleText;

  public final TextView subtitleText;

  /**
   * Private, so instances come only from bind, which has already checked that every argument was
   * found.
   */
  private CropDialogBinding(@NonNull FrameLayout rootView, @NonNull TextView cropButton,
      @NonNull FrameLayout fragmentContainer, @NonNull ImageView closeButton,
      @NonNull ProgressBar progressBar, @NonNull FrameLayout progressLayout,
      @NonNull TextView titleText, @NonNull TextView subtitleText) {
    this.rootView = rootView;
    this.cropButton = cropButton;
    this.fragmentContainer = fragmentContainer;
    this.closeButton = closeButton;
    this.progressBar = progressBar;
    this.progressLayout = progressLayout;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CropDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false lets the parent supply layout parameters while still
    // returning the layout's own root; passing true would return the parent instead, and bind
    // would then search the wrong view.
    View root = inflater.inflate(R.layout.fragment_crop_dialog, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CropDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // A failed lookup breaks out of this block with id still holding the failing id, so the code
    // after the block can name the view; a full success returns from inside the block and never
    // reaches that code.
    missingId: {
      id = R.id.btn_crop;
      TextView btnCrop = ViewBindings.findChildViewById(rootView, id);
      if (btnCrop == null) {
        break missingId;
      }

      id = R.id.fragment_container;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.progressBar2;
      ProgressBar progressBar2 = ViewBindings.findChildViewById(rootView, id);
      if (progressBar2 == null) {
        break missingId;
      }

      id = R.id.progress_layout;
      FrameLayout progressLayout = ViewBindings.findChildViewById(rootView, id);
      if (progressLayout == null) {
        break missingId;
      }

      id = R.id.textView12;
      TextView textView12 = ViewBindings.findChildViewById(rootView, id);
      if (textView12 == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws ClassCastException. The holder's names
      // differ from the ids: textView12 becomes titleText and textView2 becomes subtitleText.
      return new CropDialogBinding((FrameLayout) rootView, btnCrop, fragmentContainer, ivClose,
          progressBar2, progressLayout, textView12, textView2);
    }
    // Reached only through a break. getResourceName turns the numeric id into its full resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
