/*
 * Binds the sp_fragment_effect layout to typed fields: a FrameLayout root holding a mix button, a
 * progress bar, a recycler list, a gallery image and several containers. inflate builds the layout
 * and calls bind, which looks up ten children in a fixed order and stops at the first one that is
 * absent. One child, mixProgressLayout, is bound through SpLayoutMixProgressBinding, so this
 * binding exposes a nested binding rather than a bare view. Callers reach that part's progress bar
 * and container through the nested binding's own fields.
 */
package org.greenrobot.selfportrait.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.greenrobot.selfportrait.R;
import org.greenrobot.selfportrait.widget.RoundedView;

public final class SpFragmentEffectBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView btnMix;

  @NonNull
  public final ProgressBar destProgress;

  @NonNull
  public final Space destinationsMidSpace;

  @NonNull
  public final RelativeLayout destinationsRoundedView;

  @NonNull
  public final ImageView ivFromGallery;

  @NonNull
  public final ConstraintLayout mainContentLayout;

  @NonNull
  public final LinearLayout mainLL;

  /**
   * Nested binding whose getRoot is the view found under the mixProgressLayout id.
   */
  @NonNull
  public final SpLayoutMixProgressBinding mixProgressLayout;

  /**
   * Typed as the app's RoundedView widget, so the view under that id must be that class or a
   * subclass.
   */
  @NonNull
  public final RoundedView roundedView;

  @NonNull
  public final RecyclerView rvDestinations;

  private SpFragmentEffectBinding(@NonNull FrameLayout rootView, @NonNull TextView btnMix,
      @NonNull ProgressBar destProgress, @NonNull Space destinationsMidSpace,
      @NonNull RelativeLayout destinationsRoundedView, @NonNull ImageView ivFromGallery,
      @NonNull ConstraintLayout mainContentLayout, @NonNull LinearLayout mainLL,
      @NonNull SpLayoutMixProgressBinding mixProgressLayout, @NonNull RoundedView roundedView,
      @NonNull RecyclerView rvDestinations) {
    this.rootView = rootView;
    this.btnMix = btnMix;
    this.destProgress = destProgress;
    this.destinationsMidSpace = destinationsMidSpace;
    this.destinationsRoundedView = destinationsRoundedView;
    this.ivFromGallery = ivFromGallery;
    this.mainContentLayout = mainContentLayout;
    this.mainLL = mainLL;
    this.mixProgressLayout = mixProgressLayout;
    this.roundedView = roundedView;
    this.rvDestinations = rvDestinations;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SpFragmentEffectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SpFragmentEffectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.sp_fragment_effect, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpFragmentEffectBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its id.
    int id;
    missingId: {
      id = R.id.btnMix;
      TextView btnMix = ViewBindings.findChildViewById(rootView, id);
      if (btnMix == null) {
        break missingId;
      }

      id = R.id.destProgress;
      ProgressBar destProgress = ViewBindings.findChildViewById(rootView, id);
      if (destProgress == null) {
        break missingId;
      }

      id = R.id.destinationsMidSpace;
      Space destinationsMidSpace = ViewBindings.findChildViewById(rootView, id);
      if (destinationsMidSpace == null) {
        break missingId;
      }

      id = R.id.destinationsRoundedView;
      RelativeLayout destinationsRoundedView = ViewBindings.findChildViewById(rootView, id);
      if (destinationsRoundedView == null) {
        break missingId;
      }

      id = R.id.ivFromGallery;
      ImageView ivFromGallery = ViewBindings.findChildViewById(rootView, id);
      if (ivFromGallery == null) {
        break missingId;
      }

      id = R.id.mainContentLayout;
      ConstraintLayout mainContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainContentLayout == null) {
        break missingId;
      }

      id = R.id.mainLL;
      LinearLayout mainLL = ViewBindings.findChildViewById(rootView, id);
      if (mainLL == null) {
        break missingId;
      }

      id = R.id.mixProgressLayout;
      // Found as a plain View because only its presence is checked here; its typed children are
      // resolved by the nested bind call.
      View mixProgressLayout = ViewBindings.findChildViewById(rootView, id);
      if (mixProgressLayout == null) {
        break missingId;
      }
      // The nested bind throws its own NullPointerException if mixProgressBar or nativeContainer
      // is missing. This happens before roundedView and rvDestinations are checked, so the
      // reported id can belong to the included layout rather than this one.
      SpLayoutMixProgressBinding binding_mixProgressLayout = SpLayoutMixProgressBinding.bind(mixProgressLayout);

      id = R.id.roundedView;
      // If a view with this id exists but is not a RoundedView, the implicit cast on assignment
      // throws ClassCastException instead of taking the missing-view path.
      RoundedView roundedView = ViewBindings.findChildViewById(rootView, id);
      if (roundedView == null) {
        break missingId;
      }

      id = R.id.rvDestinations;
      RecyclerView rvDestinations = ViewBindings.findChildViewById(rootView, id);
      if (rvDestinations == null) {
        break missingId;
      }

      return new SpFragmentEffectBinding((FrameLayout) rootView, btnMix, destProgress,
          destinationsMidSpace, destinationsRoundedView, ivFromGallery, mainContentLayout, mainLL,
          binding_mixProgressLayout, roundedView, rvDestinations);
    }
    // Reached only through a break, so id is the first absent child. For example, a layout without
    // destProgress yields a message ending in destProgress's resource name, and the eight later
    // lookups never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
