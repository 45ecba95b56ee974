/*
 * Gives typed access to the preview screen layout: a ConstraintLayout root with back and home
 * images, a card, a result image, a title and a set of save and share image buttons. inflate
 * creates the views and calls bind, which resolves all ten children by id in a fixed order and
 * stops at the first one missing. The resulting fields are final, so the holder stays tied to the
 * one view tree it was built from.
 */
package app.binding;

import com.zendario.imageeditor.bb.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;

public final class PreviewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backImage;

  @NonNull
  public final ImageView saveButton;

  @NonNull
  public final ImageView shareFaceButton;

  @NonNull
  public final ImageView shareInstagramButton;

  @NonNull
  public final ImageView shareOtherButton;

  @NonNull
  public final ImageView shareWhatsappButton;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ImageView homeImage;

  @NonNull
  public final ImageView resultImage;

  @NonNull
  public final TextView title;

  private PreviewBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView backImage,
      @NonNull ImageView saveButton, @NonNull ImageView shareFaceButton,
      @NonNull ImageView shareInstagramButton, @NonNull ImageView shareOtherButton,
      @NonNull ImageView shareWhatsappButton, @NonNull CardView cardView,
      @NonNull ImageView homeImage, @NonNull ImageView resultImage, @NonNull TextView title) {
    this.rootView = rootView;
    this.backImage = backImage;
    this.saveButton = saveButton;
    this.shareFaceButton = shareFaceButton;
    this.shareInstagramButton = shareInstagramButton;
    this.shareOtherButton = shareOtherButton;
    this.shareWhatsappButton = shareWhatsappButton;
    this.cardView = cardView;
    this.homeImage = homeImage;
    this.resultImage = resultImage;
    this.title = title;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false gives the root the parent's layout params without adding
    // it. The add is then done only when attachToParent is true, and so needs a non-null parent.
    View root = inflater.inflate(R.layout.mn_cos_fragment_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PreviewBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this labeled block skips the constructor and falls through to the throw
    // below, with id still holding the id whose lookup failed.
    missingId: {
      id = R.id.backIV;
      // findChildViewById searches below rootView, not rootView itself. The generic result is cast
      // to the declared type, so a view of another class under this id throws ClassCastException.
      ImageView backImage = ViewBindings.findChildViewById(rootView, id);
      if (backImage == null) {
        break missingId;
      }

      id = R.id.btnSave;
      ImageView saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.btnShareFace;
      ImageView shareFaceButton = ViewBindings.findChildViewById(rootView, id);
      if (shareFaceButton == null) {
        break missingId;
      }

      id = R.id.btnShareInstagram;
      ImageView shareInstagramButton = ViewBindings.findChildViewById(rootView, id);
      if (shareInstagramButton == null) {
        break missingId;
      }

      id = R.id.btnShareOther;
      ImageView shareOtherButton = ViewBindings.findChildViewById(rootView, id);
      if (shareOtherButton == null) {
        break missingId;
      }

      id = R.id.btnShareWhatsapp;
      ImageView shareWhatsappButton = ViewBindings.findChildViewById(rootView, id);
      if (shareWhatsappButton == null) {
        break missingId;
      }

      id = R.id.cardView;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.homeIV;
      ImageView homeImage = ViewBindings.findChildViewById(rootView, id);
      if (homeImage == null) {
        break missingId;
      }

      id = R.id.resultImage;
      ImageView resultImage = ViewBindings.findChildViewById(rootView, id);
      if (resultImage == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // rootView is cast to ConstraintLayout here, after all children are found, so a wrong root
      // type is only noticed once every lookup has passed.
      return new PreviewBinding((ConstraintLayout) rootView, backImage, saveButton,
          shareFaceButton, shareInstagramButton, shareOtherButton, shareWhatsappButton, cardView,
          homeImage, resultImage, title);
    }
    // getResourceName yields the package:type/entry form, so a missing title gives a message
    // ending in id/title. With btnSave and title both absent, only btnSave is named, since lookups
    // stop at the first null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
