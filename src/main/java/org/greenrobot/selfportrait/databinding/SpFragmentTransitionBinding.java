/*
 * Binds the sp_fragment_transition layout to typed fields: a FrameLayout root with a slide image,
 * a seek bar, a next button, a loading layout, a progress bar and a RoundedView. inflate produces
 * the tree and defers to bind. bind checks six children in declaration order and builds the
 * binding only when all of them are present.
 */
package org.greenrobot.selfportrait.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.greenrobot.selfportrait.R;
import org.greenrobot.selfportrait.widget.RoundedView;

public final class SpFragmentTransitionBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView btnNext;

  @NonNull
  public final ImageView ivSlide;

  @NonNull
  public final FrameLayout loadingLayout;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * The app's RoundedView widget; the view with this id must be of that type for bind to succeed.
   */
  @NonNull
  public final RoundedView roundedView;

  @NonNull
  public final SeekBar seekBar;

  private SpFragmentTransitionBinding(@NonNull FrameLayout rootView, @NonNull TextView btnNext,
      @NonNull ImageView ivSlide, @NonNull FrameLayout loadingLayout,
      @NonNull ProgressBar progressBar, @NonNull RoundedView roundedView,
      @NonNull SeekBar seekBar) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.ivSlide = ivSlide;
    this.loadingLayout = loadingLayout;
    this.progressBar = progressBar;
    this.roundedView = roundedView;
    this.seekBar = seekBar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SpFragmentTransitionBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent: the root gets no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SpFragmentTransitionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps attaching under this method's control; the parent, if any, still
    // supplies layout params for the root.
    View root = inflater.inflate(R.layout.sp_fragment_transition, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpFragmentTransitionBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its id.
    int id;
    missingId: {
      id = R.id.btnNext;
      TextView btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.ivSlide;
      ImageView ivSlide = ViewBindings.findChildViewById(rootView, id);
      if (ivSlide == null) {
        break missingId;
      }

      id = R.id.loadingLayout;
      FrameLayout loadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadingLayout == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // A view with this id that is not a RoundedView makes the assignment throw
      // ClassCastException rather than breaking out.
      id = R.id.roundedView;
      RoundedView roundedView = ViewBindings.findChildViewById(rootView, id);
      if (roundedView == null) {
        break missingId;
      }

      id = R.id.seekBar;
      SeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      return new SpFragmentTransitionBinding((FrameLayout) rootView, btnNext, ivSlide, loadingLayout,
          progressBar, roundedView, seekBar);
    }
    // id holds the id that failed; for example, if seekBar is absent while the other five are
    // present, the message ends in seekBar's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
