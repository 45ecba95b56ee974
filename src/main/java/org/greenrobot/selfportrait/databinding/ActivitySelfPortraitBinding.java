/*
 * Wraps the views of the activity_self_portrait layout in typed fields so callers skip repeated id
 * lookups. Callers either call inflate, which builds the layout and passes its root to bind, or
 * call bind on a root they already hold. bind resolves five children in a fixed order and throws
 * at the first absent one, so any instance it returns holds non-null references.
 */
package org.greenrobot.selfportrait.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.greenrobot.selfportrait.R;

public final class ActivitySelfPortraitBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot; typed as ConstraintLayout because bind casts the root to
   * that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backIV;

  @NonNull
  public final LinearLayout bottomContainer;

  @NonNull
  public final LinearLayout topContainer;

  @NonNull
  public final RelativeLayout topRL;

  @NonNull
  public final TextView tvMenuName;

  private ActivitySelfPortraitBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView backIV,
      @NonNull LinearLayout bottomContainer, @NonNull LinearLayout topContainer,
      @NonNull RelativeLayout topRL, @NonNull TextView tvMenuName) {
    this.rootView = rootView;
    this.backIV = backIV;
    this.bottomContainer = bottomContainer;
    this.topContainer = topContainer;
    this.topRL = topRL;
    this.tvMenuName = tvMenuName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySelfPortraitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelfPortraitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attaching: the parent only supplies layout params here, and the
    // addView below does the attaching, so bind sees the same root either way.
    View root = inflater.inflate(R.layout.activity_self_portrait, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySelfPortraitBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its id.
    int id;
    missingId: {
      id = R.id.backIV;
      ImageView backIV = ViewBindings.findChildViewById(rootView, id);
      if (backIV == null) {
        break missingId;
      }

      id = R.id.bottomContainer;
      LinearLayout bottomContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomContainer == null) {
        break missingId;
      }

      id = R.id.topContainer;
      LinearLayout topContainer = ViewBindings.findChildViewById(rootView, id);
      if (topContainer == null) {
        break missingId;
      }

      id = R.id.topRL;
      RelativeLayout topRL = ViewBindings.findChildViewById(rootView, id);
      if (topRL == null) {
        break missingId;
      }

      id = R.id.tv_menu_name;
      TextView tvMenuName = ViewBindings.findChildViewById(rootView, id);
      if (tvMenuName == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException on this cast, even when
      // all five children were found.
      return new ActivitySelfPortraitBinding((ConstraintLayout) rootView, backIV, bottomContainer,
          topContainer, topRL, tvMenuName);
    }
    // id still holds the last id tried; for example, if backIV is found but bottomContainer is
    // not, the message ends with bottomContainer's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
