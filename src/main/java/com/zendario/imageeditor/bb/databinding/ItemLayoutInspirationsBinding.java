/*
 * Holds typed references to the inspirations item layout: a FrameLayout root with an image, a
 * selection overlay view and a text label. inflate() builds the layout through the inflater and
 * hands the root to bind(). bind() looks up each child by ID in a fixed order and creates the
 * binding only when all three exist. A missing child stops the lookup at once and is reported by
 * its resource name.
 */
package com.zendario.imageeditor.bb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendario.imageeditor.bb.R;

public final class ItemLayoutInspirationsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView img;

  @NonNull
  public final View selectedOverlay;

  @NonNull
  public final TextView txt;

  private ItemLayoutInspirationsBinding(@NonNull FrameLayout rootView, @NonNull ImageView img,
      @NonNull View selectedOverlay, @NonNull TextView txt) {
    this.rootView = rootView;
    this.img = img;
    this.selectedOverlay = selectedOverlay;
    this.txt = txt;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLayoutInspirationsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLayoutInspirationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_layout_inspirations, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLayoutInspirationsBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump past the constructor. Because id keeps the ID
    // that was being looked up, the error below names exactly that view, for example R.id.txt when
    // only the label is missing.
    missingId: {
      id = R.id.img;
      ImageView img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      id = R.id.selectedOverlay;
      View selectedOverlay = ViewBindings.findChildViewById(rootView, id);
      if (selectedOverlay == null) {
        break missingId;
      }

      id = R.id.txt;
      TextView txt = ViewBindings.findChildViewById(rootView, id);
      if (txt == null) {
        break missingId;
      }

      // The root is cast to FrameLayout, so binding a view of another type throws
      // ClassCastException after the lookups succeed.
      return new ItemLayoutInspirationsBinding((FrameLayout) rootView, img, selectedOverlay, txt);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
