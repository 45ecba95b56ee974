/*
 * Gives typed access to the two views of the fragment_premium_not_found_dialog layout: a
 * FrameLayout container and an ImageView. inflate builds the tree and passes its root to bind.
 * bind finds both views by id and returns a holder, or throws an exception naming the first id it
 * cannot find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;

import com.zendario.imageeditor.bb.R;

public final class PremiumNotFoundDialogBinding {
  private final ConstraintLayout rootView;

  public final FrameLayout proContainer;

  public final ImageView closeButton;

  private PremiumNotFoundDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout proContainer, @NonNull ImageView closeButton) {
    this.rootView = rootView;
    this.proContainer = proContainer;
    this.closeButton = closeButton;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PremiumNotFoundDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here. Attachment happens below, so bind always
    // receives the layout root.
    View root = inflater.inflate(R.layout.fragment_premium_not_found_dialog, parent, false);
    // Requires a non-null parent when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PremiumNotFoundDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // A failed lookup breaks out of this block with its id kept in id for the error message.
    missingId: {
      id = R.id.flDrawerGetPro;
      FrameLayout flDrawerGetPro = ViewBindings.findChildViewById(rootView, id);
      if (flDrawerGetPro == null) {
        break missingId;
      }

      id = R.id.ivBtnClose;
      ImageView ivBtnClose = ViewBindings.findChildViewById(rootView, id);
      if (ivBtnClose == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout. flDrawerGetPro becomes proContainer and ivBtnClose
      // becomes closeButton.
      return new PremiumNotFoundDialogBinding((ConstraintLayout) rootView, flDrawerGetPro,
          ivBtnClose);
    }
    // Only a break reaches this point. The message names the missing view's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
