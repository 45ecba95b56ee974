/*
 * Binds the tutorial pager layout, whose root view is itself the only bound ImageView, so
 * getRoot() and bottomIv return the same object. Both inflate overloads end in bind(), which casts
 * the root and builds the binding.
 */
package com.zendario.imageeditor.bb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zendario.imageeditor.bb.R;

public final class FragmentTutorialPagerBinding implements ViewBinding {
  @NonNull
  private final ImageView rootView;

  @NonNull
  public final ImageView bottomIv;

  private FragmentTutorialPagerBinding(@NonNull ImageView rootView, @NonNull ImageView bottomIv) {
    this.rootView = rootView;
    this.bottomIv = bottomIv;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTutorialPagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTutorialPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached so that the inflated root, not the parent, comes back.
    // When attachToParent is true the parent must be non-null for addView.
    View root = inflater.inflate(R.layout.fragment_tutorial_pager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTutorialPagerBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root view itself is the bottom image.
    ImageView bottomIv = (ImageView) rootView;

    // A root that is not an ImageView fails this cast with ClassCastException.
    return new FragmentTutorialPagerBinding((ImageView) rootView, bottomIv);
  }
}
