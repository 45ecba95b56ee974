/*
 * Finds the ten child views of the share fragment layout and keeps them with the root LinearLayout
 * for typed access. The inflate overloads inflate without attaching, add the view to the parent
 * only when asked, and then call bind. bind checks each id in a fixed order and builds the object
 * only when every view is present. The first absent view ends the search with a
 * NullPointerException that names it.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendario.imageeditor.bb.R;

public final class FragmentShareBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnEdit;

  @NonNull
  public final TextView btnSave;

  @NonNull
  public final TextView btnShareFacebook;

  @NonNull
  public final TextView btnShareInstagram;

  @NonNull
  public final TextView btnShareMore;

  @NonNull
  public final TextView btnShareWhatsapp;

  @NonNull
  public final CardView cardView2;

  @NonNull
  public final ImageView ivResult;

  @NonNull
  public final LinearLayout nativeContainer;

  @NonNull
  public final TextView tvTypedPrompt;

  /**
   * Private, so instances come only from bind, which has checked every argument for null.
   */
  private FragmentShareBinding(@NonNull LinearLayout rootView, @NonNull TextView btnEdit,
      @NonNull TextView btnSave, @NonNull TextView btnShareFacebook,
      @NonNull TextView btnShareInstagram, @NonNull TextView btnShareMore,
      @NonNull TextView btnShareWhatsapp, @NonNull CardView cardView2,
      @NonNull ImageView ivResult, @NonNull LinearLayout nativeContainer,
      @NonNull TextView tvTypedPrompt) {
    this.rootView = rootView;
    this.btnEdit = btnEdit;
    this.btnSave = btnSave;
    this.btnShareFacebook = btnShareFacebook;
    this.btnShareInstagram = btnShareInstagram;
    this.btnShareMore = btnShareMore;
    this.btnShareWhatsapp = btnShareWhatsapp;
    this.cardView2 = cardView2;
    this.ivResult = ivResult;
    this.nativeContainer = nativeContainer;
    this.tvTypedPrompt = tvTypedPrompt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentShareBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attaching; the caller adds getRoot() to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated with attachToRoot false; the addView below attaches it instead, so a true
    // attachToParent with a null parent throws a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentShareBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup assigns id before searching, so on a break id names exactly the missing view and
    // the later lookups are skipped.
    missingId: {
      id = R.id.btn_edit;
      TextView btnEdit = ViewBindings.findChildViewById(rootView, id);
      if (btnEdit == null) {
        break missingId;
      }

      id = R.id.btn_save;
      TextView btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.btn_share_facebook;
      TextView btnShareFacebook = ViewBindings.findChildViewById(rootView, id);
      if (btnShareFacebook == null) {
        break missingId;
      }

      id = R.id.btn_share_instagram;
      TextView btnShareInstagram = ViewBindings.findChildViewById(rootView, id);
      if (btnShareInstagram == null) {
        break missingId;
      }

      id = R.id.btn_share_more;
      TextView btnShareMore = ViewBindings.findChildViewById(rootView, id);
      if (btnShareMore == null) {
        break missingId;
      }

      id = R.id.btn_share_whatsapp;
      TextView btnShareWhatsapp = ViewBindings.findChildViewById(rootView, id);
      if (btnShareWhatsapp == null) {
        break missingId;
      }

      id = R.id.cardView2;
      // findChildViewById returns a generic type, so the result takes the declared type here; a
      // view of another kind with this id would fail with a ClassCastException at this assignment.
      CardView cardView2 = ViewBindings.findChildViewById(rootView, id);
      if (cardView2 == null) {
        break missingId;
      }

      id = R.id.iv_result;
      ImageView ivResult = ViewBindings.findChildViewById(rootView, id);
      if (ivResult == null) {
        break missingId;
      }

      // This layout uses native_container, whereas the process layout looks up
      // native_container_process for a field with the same name.
      id = R.id.native_container;
      LinearLayout nativeContainer = ViewBindings.findChildViewById(rootView, id);
      if (nativeContainer == null) {
        break missingId;
      }

      id = R.id.tv_typed_prompt;
      TextView tvTypedPrompt = ViewBindings.findChildViewById(rootView, id);
      if (tvTypedPrompt == null) {
        break missingId;
      }

      // rootView must be a LinearLayout; otherwise this cast fails, even after all ten lookups
      // have passed.
      return new FragmentShareBinding((LinearLayout) rootView, btnEdit, btnSave, btnShareFacebook,
          btnShareInstagram, btnShareMore, btnShareWhatsapp, cardView2, ivResult, nativeContainer,
          tvTypedPrompt);
    }
    // getResourceName returns the full resource name, so the message gives the package, type and
    // entry of the failed id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
