/*
 * Holds typed references to the drawer menu layout: a ConstraintLayout root with five menu
 * entries, an image, a LinearLayout and two text views. inflate() builds the layout and passes its
 * root to bind(). bind() finds the nine children by ID one after another and creates the binding
 * only when every one is present. The first missing child ends the search and is reported as a
 * NullPointerException naming its resource.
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
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendario.imageeditor.bb.R;

public final class LayoutDrawerMenuBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnMenuAdSettings;

  /**
   * The notification entry is a SwitchCompat rather than a TextView, so callers read and set its
   * checked state through this field.
   */
  @NonNull
  public final SwitchCompat btnMenuNotification;

  @NonNull
  public final TextView btnMenuRate;

  @NonNull
  public final TextView btnMenuShare;

  @NonNull
  public final TextView btnMenuSubscription;

  @NonNull
  public final ImageView imageView5;

  @NonNull
  public final LinearLayout linearLayout2;

  @NonNull
  public final TextView textView10;

  @NonNull
  public final TextView textView9;

  /**
   * Only bind() calls this constructor, after all nine lookups have returned non-null views, so
   * every public field is set.
   */
  private LayoutDrawerMenuBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnMenuAdSettings, @NonNull SwitchCompat btnMenuNotification,
      @NonNull TextView btnMenuRate, @NonNull TextView btnMenuShare,
      @NonNull TextView btnMenuSubscription, @NonNull ImageView imageView5,
      @NonNull LinearLayout linearLayout2, @NonNull TextView textView10,
      @NonNull TextView textView9) {
    this.rootView = rootView;
    this.btnMenuAdSettings = btnMenuAdSettings;
    this.btnMenuNotification = btnMenuNotification;
    this.btnMenuRate = btnMenuRate;
    this.btnMenuShare = btnMenuShare;
    this.btnMenuSubscription = btnMenuSubscription;
    this.imageView5 = imageView5;
    this.linearLayout2 = linearLayout2;
    this.textView10 = textView10;
    this.textView9 = textView9;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDrawerMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDrawerMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false returns the layout's own root, which bind() needs.
    // Attaching is then done by hand with addView, so parent must be non-null when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.layout_drawer_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDrawerMenuBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its ID in id and then leaves the block on null. The id left behind
    // is therefore the one that failed, and later IDs are never searched.
    missingId: {
      id = R.id.btnMenuAdSettings;
      TextView btnMenuAdSettings = ViewBindings.findChildViewById(rootView, id);
      if (btnMenuAdSettings == null) {
        break missingId;
      }

      id = R.id.btnMenuNotification;
      SwitchCompat btnMenuNotification = ViewBindings.findChildViewById(rootView, id);
      if (btnMenuNotification == null) {
        break missingId;
      }

      id = R.id.btnMenuRate;
      TextView btnMenuRate = ViewBindings.findChildViewById(rootView, id);
      if (btnMenuRate == null) {
        break missingId;
      }

      id = R.id.btnMenuShare;
      TextView btnMenuShare = ViewBindings.findChildViewById(rootView, id);
      if (btnMenuShare == null) {
        break missingId;
      }

      id = R.id.btnMenuSubscription;
      TextView btnMenuSubscription = ViewBindings.findChildViewById(rootView, id);
      if (btnMenuSubscription == null) {
        break missingId;
      }

      id = R.id.imageView5;
      ImageView imageView5 = ViewBindings.findChildViewById(rootView, id);
      if (imageView5 == null) {
        break missingId;
      }

      id = R.id.linearLayout2;
      LinearLayout linearLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout2 == null) {
        break missingId;
      }

      id = R.id.textView10;
      TextView textView10 = ViewBindings.findChildViewById(rootView, id);
      if (textView10 == null) {
        break missingId;
      }

      id = R.id.textView9;
      TextView textView9 = ViewBindings.findChildViewById(rootView, id);
      if (textView9 == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so binding a view of another type throws
      // ClassCastException after the child lookups succeed.
      return new LayoutDrawerMenuBinding((ConstraintLayout) rootView, btnMenuAdSettings,
          btnMenuNotification, btnMenuRate, btnMenuShare, btnMenuSubscription, imageView5,
          linearLayout2, textView10, textView9);
    }
    // For example, if btnMenuRate is absent, id still holds R.id.btnMenuRate and getResourceName
    // gives a name of the form package:id/btnMenuRate, which is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
