/*
 * Inflates the painting main layout and keeps its root, which the activity sets as its content.
 * The binding has no child view fields, only the root.
 */
package org.greenrobot.painting.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import org.greenrobot.painting.R;

/**
 * Holds the root of R.layout.activity_painting_main: the container of the painting screens.
 */
public final class ActivityPaintingMainBinding implements ViewBinding {
  @NonNull
  private final FragmentContainerView rootView;

  private ActivityPaintingMainBinding(@NonNull FragmentContainerView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FragmentContainerView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPaintingMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflated without a parent and left unattached; the caller attaches the root, for example
    // through setContentView.
    View root = inflater.inflate(R.layout.activity_painting_main, null, false);
    // The layout's root must be a FragmentContainerView, or this cast throws ClassCastException.
    return new ActivityPaintingMainBinding((FragmentContainerView) root);
  }
}
