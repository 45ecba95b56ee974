/*
 * Holds typed references to the tutorial top layout: a LinearLayout root containing an image, a
 * LinearLayout of buttons and a text view. inflate() builds the layout and hands its root to
 * bind(), which looks up the three children by ID in order. It constructs the binding only when
 * all are found; otherwise it throws NullPointerException naming the first missing ID.
 */
package com.zendario.imageeditor.bb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendario.imageeditor.bb.R;

public final class LayoutTutTopBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivTopText;

  @NonNull
  public final LinearLayout llButtons;

  @NonNull
  public final TextView topText;

  private LayoutTutTopBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivTopText,
      @NonNull LinearLayout llButtons, @NonNull TextView topText) {
    this.rootView = rootView;
    this.ivTopText = ivTopText;
    this.llButtons = llButtons;
    this.topText = topText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTutTopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTutTopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached so that bind() receives the layout root rather than
    // parent. Attaching happens afterwards through addView.
    View root = inflater.inflate(R.layout.layout_tut_top, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTutTopBinding bind(@NonNull View rootView) {
    int id;
    // Leaving this block on a null lookup skips the constructor. id then holds the ID of the
    // missing view, for example R.id.llButtons if only the button row is absent.
    missingId: {
      id = R.id.ivTopText;
      ImageView ivTopText = ViewBindings.findChildViewById(rootView, id);
      if (ivTopText == null) {
        break missingId;
      }

      id = R.id.llButtons;
      LinearLayout llButtons = ViewBindings.findChildViewById(rootView, id);
      if (llButtons == null) {
        break missingId;
      }

      id = R.id.topText;
      TextView topText = ViewBindings.findChildViewById(rootView, id);
      if (topText == null) {
        break missingId;
      }

      return new LayoutTutTopBinding((LinearLayout) rootView, ivTopText, llButtons, topText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
