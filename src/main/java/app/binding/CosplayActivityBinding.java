/*
 * Binds the cosplay activity layout, whose root is a LinearLayout holding two required
 * LinearLayout children. inflate builds the view tree and passes its root to bind, which checks
 * each child and throws a NullPointerException naming the first one missing; otherwise it returns
 * an instance with both fields set.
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

public final class CosplayActivityBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout bottomContainer;

  @NonNull
  public final LinearLayout topBanner;

  private CosplayActivityBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout bottomContainer, @NonNull LinearLayout topBanner) {
    this.rootView = rootView;
    this.bottomContainer = bottomContainer;
    this.topBanner = topBanner;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CosplayActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attaching, so the root gets no layout parameters from a parent and
    // must be added by the caller, for example as content.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CosplayActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout parameters; attaching is left to addView so the root is
    // never added twice.
    View root = inflater.inflate(R.layout.mn_cos_activity_cosplay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CosplayActivityBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is not found.
    int id;
    // The child lookups run in the order bottomContainer, then topBanner, and only the first
    // missing one is reported.
    missingId: {
      id = R.id.bottomContainer;
      LinearLayout bottomContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomContainer == null) {
        break missingId;
      }

      id = R.id.topBanner;
      LinearLayout topBanner = ViewBindings.findChildViewById(rootView, id);
      if (topBanner == null) {
        break missingId;
      }

      // The root is cast to LinearLayout; a layout whose root is another type makes this throw
      // ClassCastException.
      return new CosplayActivityBinding((LinearLayout) rootView, bottomContainer, topBanner);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
