/*
 * Binds the purple cosplay activity layout, a ConstraintLayout root with six required children:
 * two LinearLayouts, two ImageViews, a FragmentContainerView and a TextView. Either inflate
 * overload creates the view tree and hands it to bind; bind searches for each child by id in turn,
 * throws a NullPointerException naming the first one absent, and otherwise builds an instance
 * whose fields are all non-null. Callers reach the root through getRoot.
 */
package app.binding;

import com.zendario.imageeditor.bb.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;

import androidx.viewbinding.ViewBindings;

public final class CosplayActivityPurpleBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout bottomContainer;

  @NonNull
  public final ImageView homeBack;

  @NonNull
  public final ImageView returnHome;

  @NonNull
  public final LinearLayout toolbar;

  @NonNull
  public final FragmentContainerView navHostFragment;

  @NonNull
  public final TextView title;

  private CosplayActivityPurpleBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout bottomContainer, @NonNull ImageView homeBack,
      @NonNull ImageView returnHome, @NonNull LinearLayout toolbar,
      @NonNull FragmentContainerView navHostFragment, @NonNull TextView title) {
    this.rootView = rootView;
    this.bottomContainer = bottomContainer;
    this.homeBack = homeBack;
    this.returnHome = returnHome;
    this.toolbar = toolbar;
    this.navHostFragment = navHostFragment;
    this.title = title;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CosplayActivityPurpleBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, so the root is returned unattached
    // and without parent layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CosplayActivityPurpleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; when attachToParent is true the root is added by addView
    // instead, which needs a non-null parent.
    View root = inflater.inflate(R.layout.mn_cos_activity_cosplay_purple, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CosplayActivityPurpleBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is not found.
    int id;
    // Six lookups share one error path: each failure breaks out with id holding the id that was
    // searched for, so the code after the block knows which view to report.
    missingId: {
      id = R.id.bottomContainer;
      LinearLayout bottomContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomContainer == null) {
        break missingId;
      }

      id = R.id.ivHomeBack;
      ImageView homeBack = ViewBindings.findChildViewById(rootView, id);
      if (homeBack == null) {
        break missingId;
      }

      id = R.id.ivReturnHome;
      ImageView returnHome = ViewBindings.findChildViewById(rootView, id);
      if (returnHome == null) {
        break missingId;
      }

      id = R.id.llCosplayToolbar;
      LinearLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The fragment container is fetched like any other child; only its presence as a view is
      // checked here, not any fragment inside it.
      id = R.id.nav_host_fragment_cosplay_purple;
      FragmentContainerView navHostFragment = ViewBindings.findChildViewById(rootView, id);
      if (navHostFragment == null) {
        break missingId;
      }

      id = R.id.tvCosplayTitle;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so a root of another type throws ClassCastException
      // even when every child was found.
      return new CosplayActivityPurpleBinding((ConstraintLayout) rootView, bottomContainer,
          homeBack, returnHome, toolbar, navHostFragment, title);
    }
    // Resolving the id through the resources gives a name like package:id/tvCosplayTitle for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
