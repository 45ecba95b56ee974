/*
 * Gives typed access to the views of the fragment_share layout: six TextView buttons, a CardView,
 * an ImageView and a prompt TextView under a LinearLayout root. inflate builds the tree and passes
 * its root to bind. bind checks nine ids in the order written and returns a holder only when every
 * one is found; otherwise it throws an exception naming the first id that is absent. The holder's
 * fields are final and are set once through a private constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import androidx.viewbinding.ViewBindings;

import com.zendario.imageeditor.bb.R;

public final class ShareFragmentBinding {
  private final LinearLayout rootView;

  public final TextView editButton;

  public final TextView saveButton;

  public final TextView facebookShareButton;

  public final TextView instagramShareButton;

  public final TextView moreShareButton;

  public final TextView whatsappShareButton;

  public final CardView resultCard;

  public final ImageView resultImage;

  public final TextView typedPromptText;

  /**
   * Private, so instances exist only after bind has found all nine views.
   */
  private ShareFragmentBinding(@NonNull LinearLayout rootView, @NonNull TextView editButton,
      @NonNull TextView saveButton, @NonNull TextView facebookShareButton,
      @NonNull TextView instagramShareButton, @NonNull TextView moreShareButton,
      @NonNull TextView whatsappShareButton, @NonNull CardView resultCard,
      @NonNull ImageView resultImage, @NonNull TextView typedPromptText) {
    this.rootView = rootView;
    this.editButton = editButton;
    this.saveButton = saveButton;
    this.facebookShareButton = facebookShareButton;
    this.instagramShareButton = instagramShareButton;
    this.moreShareButton = moreShareButton;
    this.whatsappShareButton = whatsappShareButton;
    this.resultCard = resultCard;
    this.resultImage = resultImage;
    this.typedPromptText = typedPromptText;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShareFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters, so bind receives the layout's own root rather
    // than the parent.
    View root = inflater.inflate(R.layout.fragment_share, parent, false);
    // A null parent with attachToParent true makes addView throw.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShareFragmentBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // Each lookup that fails breaks out of this block with id left at the failing id.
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

      // Four TextView share buttons follow. The holder names them facebookShareButton,
      // instagramShareButton, moreShareButton and whatsappShareButton, in that lookup order.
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

      // The same id names a view in the fragment_edit layout as well. The search is limited to
      // this root, so the two never clash.
      id = R.id.cardView2;
      CardView cardView2 = ViewBindings.findChildViewById(rootView, id);
      if (cardView2 == null) {
        break missingId;
      }

      id = R.id.iv_result;
      ImageView ivResult = ViewBindings.findChildViewById(rootView, id);
      if (ivResult == null) {
        break missingId;
      }

      // This id is also looked up by ProcessFragmentBinding. Each binding searches only its own
      // root.
      id = R.id.tv_typed_prompt;
      TextView tvTypedPrompt = ViewBindings.findChildViewById(rootView, id);
      if (tvTypedPrompt == null) {
        break missingId;
      }

      // The root must be a LinearLayout. cardView2 becomes resultCard and ivResult becomes
      // resultImage.
      return new ShareFragmentBinding((LinearLayout) rootView, btnEdit, btnSave, btnShareFacebook,
          btnShareInstagram, btnShareMore, btnShareWhatsapp, cardView2, ivResult, tvTypedPrompt);
    }
    // Only a break reaches this point. The exception carries the full resource name of the missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
