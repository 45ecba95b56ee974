/*
 * Binds the purple picture item layout: a ConstraintLayout root holding a background image and an
 * overlay view, both required. inflate builds the tree and defers to bind. bind looks up the two
 * children in order and builds the holder only if each is found.
 */
package app.binding;

import com.zendario.imageeditor.bb.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;

public final class ItemPicturePurpleBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backgroundImage;

  @NonNull
  public final ConstraintLayout itemLayout;

  @NonNull
  public final View overlayView;

  private ItemPicturePurpleBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backgroundImage, @NonNull ConstraintLayout itemLayout,
      @NonNull View overlayView) {
    this.rootView = rootView;
    this.backgroundImage = backgroundImage;
    this.itemLayout = itemLayout;
    this.overlayView = overlayView;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPicturePurpleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; a true attach flag with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.mn_cos_item_picture_purple, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPicturePurpleBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id in id before searching, so a break from this block carries the id
    // that came back null. If itemBgImage is missing, viewBgImageOverlay is never searched.
    missingId: {
      id = R.id.itemBgImage;
      ImageView backgroundImage = ViewBindings.findChildViewById(rootView, id);
      if (backgroundImage == null) {
        break missingId;
      }

      ConstraintLayout itemLayout = (ConstraintLayout) rootView;

      id = R.id.viewBgImageOverlay;
      View overlayView = ViewBindings.findChildViewById(rootView, id);
      if (overlayView == null) {
        break missingId;
      }

      // Casting rootView throws ClassCastException when bind gets a root that is not a
      // ConstraintLayout.
      return new ItemPicturePurpleBinding((ConstraintLayout) rootView, backgroundImage, itemLayout,
          overlayView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
