/*
 * Binds the purple detail page layout, a ConstraintLayout root with two required ImageViews.
 * inflate creates the root and calls bind, which looks up both images and throws a
 * NullPointerException naming the first one absent. A returned instance therefore always has both
 * image fields set.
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

public final class DetailPagePurpleBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView heroPhoto;

  @NonNull
  public final ImageView heroPhotoCheck;

  private DetailPagePurpleBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView heroPhoto, @NonNull ImageView heroPhotoCheck) {
    this.rootView = rootView;
    this.heroPhoto = heroPhoto;
    this.heroPhotoCheck = heroPhotoCheck;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DetailPagePurpleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached, with parent used only for layout parameters; addView
    // attaches it afterwards when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.mn_cos_fragment_detail_page_purple, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DetailPagePurpleBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is not found.
    int id;
    // Lookups run in field order, so if both images are missing the error names ivHeroPhoto, the
    // first one searched for.
    missingId: {
      id = R.id.ivHeroPhoto;
      ImageView heroPhoto = ViewBindings.findChildViewById(rootView, id);
      if (heroPhoto == null) {
        break missingId;
      }

      id = R.id.ivHeroPhotoCheck;
      ImageView heroPhotoCheck = ViewBindings.findChildViewById(rootView, id);
      if (heroPhotoCheck == null) {
        break missingId;
      }

      // The cast to ConstraintLayout throws ClassCastException if the layout root is of another
      // type.
      return new DetailPagePurpleBinding((ConstraintLayout) rootView, heroPhoto, heroPhotoCheck);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
