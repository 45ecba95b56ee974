/*
 * Binds the detail page fragment layout, a FrameLayout root with one required ImageView. inflate
 * builds the tree and calls bind, which returns an instance only when that image is found and
 * otherwise throws a NullPointerException naming it.
 */
package app.binding;

import com.zendario.imageeditor.bb.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBindings;

public final class DetailPageBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView heroImage;

  private DetailPageBinding(@NonNull FrameLayout rootView, @NonNull ImageView heroImage) {
    this.rootView = rootView;
    this.heroImage = heroImage;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DetailPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView so the root is added once; attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.mn_cos_fragment_detail_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DetailPageBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is not found.
    int id;
    missingId: {
      id = R.id.heroImage;
      ImageView heroImage = ViewBindings.findChildViewById(rootView, id);
      if (heroImage == null) {
        break missingId;
      }

      // The root is cast to FrameLayout; another root type makes this throw ClassCastException.
      return new DetailPageBinding((FrameLayout) rootView, heroImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
