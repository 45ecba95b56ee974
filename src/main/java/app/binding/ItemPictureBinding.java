/*
 * Wraps a picture item layout whose root is a ConstraintLayout with one required image child.
 * inflate creates the view tree and passes it to bind. bind finds the image by id and either
 * returns a holder of both views or throws an exception naming the absent id.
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

public final class ItemPictureBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backgroundImage;

  @NonNull
  public final ConstraintLayout itemLayout;

  private ItemPictureBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView backgroundImage,
      @NonNull ConstraintLayout itemLayout) {
    this.rootView = rootView;
    this.backgroundImage = backgroundImage;
    this.itemLayout = itemLayout;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPictureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving parent with attach false still lets the inflater apply the parent's layout params.
    // Attaching is done afterwards by hand, so a true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.mn_cos_item_picture, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPictureBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.itemBgImage;
      ImageView backgroundImage = ViewBindings.findChildViewById(rootView, id);
      if (backgroundImage == null) {
        break missingId;
      }

      // The root itself serves as itemLayout, so itemLayout and getRoot() return one object.
      ConstraintLayout itemLayout = (ConstraintLayout) rootView;

      return new ItemPictureBinding((ConstraintLayout) rootView, backgroundImage, itemLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
