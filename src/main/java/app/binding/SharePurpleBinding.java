/*
 * Holds the purple share screen views: a LinearLayout root with a shaped result image and
 * LinearLayout buttons for saving and for four share targets. inflate creates the tree, and bind
 * resolves the six children by id in order, throwing with the first missing id's resource name.
 * Every field is final and non-null once construction succeeds.
 */
package app.binding;

import com.zendario.imageeditor.bb.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.imageview.ShapeableImageView;

import androidx.viewbinding.ViewBindings;

public final class SharePurpleBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ShapeableImageView resultImage;

  @NonNull
  public final LinearLayout saveButton;

  @NonNull
  public final LinearLayout shareFacebookButton;

  @NonNull
  public final LinearLayout shareInstagramButton;

  @NonNull
  public final LinearLayout shareMoreButton;

  @NonNull
  public final LinearLayout shareWhatsAppButton;

  private SharePurpleBinding(@NonNull LinearLayout rootView,
      @NonNull ShapeableImageView resultImage, @NonNull LinearLayout saveButton,
      @NonNull LinearLayout shareFacebookButton, @NonNull LinearLayout shareInstagramButton,
      @NonNull LinearLayout shareMoreButton, @NonNull LinearLayout shareWhatsAppButton) {
    this.rootView = rootView;
    this.resultImage = resultImage;
    this.saveButton = saveButton;
    this.shareFacebookButton = shareFacebookButton;
    this.shareInstagramButton = shareInstagramButton;
    this.shareMoreButton = shareMoreButton;
    this.shareWhatsAppButton = shareWhatsAppButton;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SharePurpleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only. A true attachToParent adds the root afterwards, so
    // parent must then be non-null.
    View root = inflater.inflate(R.layout.mn_cos_fragment_share_purple, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SharePurpleBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the current lookup, so a break reports exactly the id that was absent. If
    // ivImageResult is missing, none of the button ids are searched.
    missingId: {
      id = R.id.ivImageResult;
      ShapeableImageView resultImage =
          ViewBindings.findChildViewById(rootView, id);
      if (resultImage == null) {
        break missingId;
      }

      id = R.id.llBtnSaveResult;
      LinearLayout saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.tvShareFacebook;
      // The ids starting with tv are bound as LinearLayout, so each must name a LinearLayout in
      // the layout or this assignment throws ClassCastException.
      LinearLayout shareFacebookButton =
          ViewBindings.findChildViewById(rootView, id);
      if (shareFacebookButton == null) {
        break missingId;
      }

      id = R.id.tvShareInstagram;
      LinearLayout shareInstagramButton =
          ViewBindings.findChildViewById(rootView, id);
      if (shareInstagramButton == null) {
        break missingId;
      }

      id = R.id.tvShareMore;
      LinearLayout shareMoreButton = ViewBindings.findChildViewById(rootView, id);
      if (shareMoreButton == null) {
        break missingId;
      }

      id = R.id.tvShareWhatsApp;
      LinearLayout shareWhatsAppButton =
          ViewBindings.findChildViewById(rootView, id);
      if (shareWhatsAppButton == null) {
        break missingId;
      }

      // The root must be a LinearLayout; the cast runs only after all six children were found.
      return new SharePurpleBinding((LinearLayout) rootView, resultImage, saveButton,
          shareFacebookButton, shareInstagramButton, shareMoreButton, shareWhatsAppButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName gives the full package:type/entry name, so a missing share-more button
    // yields a message ending in id/tvShareMore.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
