/*
 * Gives typed access to the views of the fragment_home layout: four MaterialCardViews, a
 * ConstraintLayout wrapper with an icon and labels, and three Guidelines. inflate creates the tree
 * and hands the root to bind. bind checks twelve ids in turn and either returns a holder with all
 * twelve views plus the root, or throws at the first id that is absent. Guidelines are looked up
 * like any other view, so removing one from the layout makes binding fail even though a Guideline
 * draws nothing. The holder is filled once through a private constructor, and none of its fields
 * change after that.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import androidx.viewbinding.ViewBindings;

import com.zendario.imageeditor.bb.R;
import com.google.android.material.card.MaterialCardView;

public final class HomeFragmentBinding {
  private final ConstraintLayout rootView;

  public final ConstraintLayout chatAiWrapper;

  public final MaterialCardView faceSwapCard;

  public final MaterialCardView paintingsCard;

  public final MaterialCardView cartoonCard;

  public final MaterialCardView portraitMakerCard;

  public final Guideline horizontalGuide;

  public final Guideline verticalEndGuide;

  public final Guideline verticalGuide;

  public final ImageView chatAiIcon;

  public final TextView chatAiLabel;

  public final TextView chatWithAiLabel;

  public final TextView portraitMakerLabel;

  /**
   * Arguments arrive in the same order bind finds the views. Three Guidelines and three or more
   * TextViews share types, so a wrong order here would compile without error.
   */
  private HomeFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout chatAiWrapper, @NonNull MaterialCardView faceSwapCard,
      @NonNull MaterialCardView paintingsCard, @NonNull MaterialCardView cartoonCard,
      @NonNull MaterialCardView portraitMakerCard, @NonNull Guideline horizontalGuide,
      @NonNull Guideline verticalEndGuide, @NonNull Guideline verticalGuide,
      @NonNull ImageView chatAiIcon, @NonNull TextView chatAiLabel,
      @NonNull TextView chatWithAiLabel, @NonNull TextView portraitMakerLabel) {
    this.rootView = rootView;
    this.chatAiWrapper = chatAiWrapper;
    this.faceSwapCard = faceSwapCard;
    this.paintingsCard = paintingsCard;
    this.cartoonCard = cartoonCard;
    this.portraitMakerCard = portraitMakerCard;
    this.horizontalGuide = horizontalGuide;
    this.verticalEndGuide = verticalEndGuide;
    this.verticalGuide = verticalGuide;
    this.chatAiIcon = chatAiIcon;
    this.chatAiLabel = chatAiLabel;
    this.chatWithAiLabel = chatWithAiLabel;
    this.portraitMakerLabel = portraitMakerLabel;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach false gives correct layout parameters while still returning
    // the layout's root for bind.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    // Callers that ask for attachment must supply a non-null parent, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeFragmentBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // Each failed lookup breaks out of this labeled block and leaves its id in id; only full
    // success returns from inside.
    missingId: {
      id = R.id.clHomeFrChatAiWrapper;
      ConstraintLayout clHomeFrChatAiWrapper = ViewBindings.findChildViewById(rootView, id);
      if (clHomeFrChatAiWrapper == null) {
        break missingId;
      }

      id = R.id.cvMenuAiFaceSwap;
      MaterialCardView cvMenuAiFaceSwap = ViewBindings.findChildViewById(rootView, id);
      if (cvMenuAiFaceSwap == null) {
        break missingId;
      }

      id = R.id.cvMenuAiPaintings;
      MaterialCardView cvMenuAiPaintings = ViewBindings.findChildViewById(rootView, id);
      if (cvMenuAiPaintings == null) {
        break missingId;
      }

      id = R.id.cvMenuCartoonEffect;
      MaterialCardView cvMenuCartoonEffect = ViewBindings.findChildViewById(rootView, id);
      if (cvMenuCartoonEffect == null) {
        break missingId;
      }

      // The holder exposes this card as portraitMakerCard. The id must match the layout's id
      // character for character.
      id = R.id.cvMenuProtraitMaker;
      MaterialCardView cvMenuProtraitMaker = ViewBindings.findChildViewById(rootView, id);
      if (cvMenuProtraitMaker == null) {
        break missingId;
      }

      // The three Guidelines map by position: the horizontal one becomes horizontalGuide, the
      // vertical end one verticalEndGuide, and the plain vertical one verticalGuide.
      id = R.id.glHorizontalHomeFrChatAi;
      Guideline glHorizontalHomeFrChatAi = ViewBindings.findChildViewById(rootView, id);
      if (glHorizontalHomeFrChatAi == null) {
        break missingId;
      }

      id = R.id.glVerticalEndHomeFrChatAi;
      Guideline glVerticalEndHomeFrChatAi = ViewBindings.findChildViewById(rootView, id);
      if (glVerticalEndHomeFrChatAi == null) {
        break missingId;
      }

      id = R.id.glVerticalHomeFrChatAi;
      Guideline glVerticalHomeFrChatAi = ViewBindings.findChildViewById(rootView, id);
      if (glVerticalHomeFrChatAi == null) {
        break missingId;
      }

      id = R.id.ivHomeFrChatAi;
      ImageView ivHomeFrChatAi = ViewBindings.findChildViewById(rootView, id);
      if (ivHomeFrChatAi == null) {
        break missingId;
      }

      id = R.id.tvHomeFrChatAi;
      TextView tvHomeFrChatAi = ViewBindings.findChildViewById(rootView, id);
      if (tvHomeFrChatAi == null) {
        break missingId;
      }

      // tvHomeFrChatAi and tvHomeFrChatWithAi are both TextViews, stored as chatAiLabel and
      // chatWithAiLabel. Keep the two apart when editing the constructor call.
      id = R.id.tvHomeFrChatWithAi;
      TextView tvHomeFrChatWithAi = ViewBindings.findChildViewById(rootView, id);
      if (tvHomeFrChatWithAi == null) {
        break missingId;
      }

      id = R.id.tvHomeFrPortraitMaker;
      TextView tvHomeFrPortraitMaker = ViewBindings.findChildViewById(rootView, id);
      if (tvHomeFrPortraitMaker == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws. The arguments follow the lookup
      // order and the constructor's parameter order exactly.
      return new HomeFragmentBinding((ConstraintLayout) rootView, clHomeFrChatAiWrapper,
          cvMenuAiFaceSwap, cvMenuAiPaintings, cvMenuCartoonEffect, cvMenuProtraitMaker,
          glHorizontalHomeFrChatAi, glVerticalEndHomeFrChatAi, glVerticalHomeFrChatAi,
          ivHomeFrChatAi, tvHomeFrChatAi, tvHomeFrChatWithAi, tvHomeFrPortraitMaker);
    }
    // Reached only after a break. The message carries the full resource name of the first id that
    // could not be found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
