/*
 * Binds the sp_layout_mix_progress layout, a LinearLayout root holding a progress bar and a
 * LinearLayout container, to typed fields. Besides being inflated on its own, it is bound by
 * SpFragmentEffectBinding on the view found under the mixProgressLayout id. A failure here
 * therefore surfaces while that fragment's layout is being bound.
 */
package org.greenrobot.selfportrait.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.greenrobot.selfportrait.R;

public final class SpLayoutMixProgressBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar mixProgressBar;

  /**
   * Container typed as LinearLayout; a view under this id of another type makes bind throw
   * ClassCastException.
   */
  @NonNull
  public final LinearLayout nativeContainer;

  private SpLayoutMixProgressBinding(@NonNull LinearLayout rootView,
      @NonNull ProgressBar mixProgressBar, @NonNull LinearLayout nativeContainer) {
    this.rootView = rootView;
    this.mixProgressBar = mixProgressBar;
    this.nativeContainer = nativeContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SpLayoutMixProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SpLayoutMixProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.sp_layout_mix_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpLayoutMixProgressBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its id.
    int id;
    missingId: {
      id = R.id.mixProgressBar;
      // Checked first, so when both children are absent the message names mixProgressBar.
      ProgressBar mixProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (mixProgressBar == null) {
        break missingId;
      }

      id = R.id.nativeContainer;
      LinearLayout nativeContainer = ViewBindings.findChildViewById(rootView, id);
      if (nativeContainer == null) {
        break missingId;
      }

      // Requires the root to be a LinearLayout; when bound from SpFragmentEffectBinding, that root
      // is the view found under mixProgressLayout.
      return new SpLayoutMixProgressBinding((LinearLayout) rootView, mixProgressBar,
          nativeContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
