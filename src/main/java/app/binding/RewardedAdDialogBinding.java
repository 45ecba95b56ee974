/*
 * Gives typed access to the rewarded ad dialog layout, whose root is a FrameLayout. inflate
 * creates the view tree and passes it to bind. bind resolves twelve children by id in a fixed
 * order, from the buttons barrier to the plain view, and throws with the resource name of the
 * first one not found. The constructor stores each child in a final field, mapping two parameters
 * to differently named fields: getProButton to flBtnGetPro and closeDialogImage to ivCloseDialog.
 */
package app.binding;

import com.zendario.imageeditor.bb.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.facebook.shimmer.ShimmerFrameLayout;

import androidx.viewbinding.ViewBindings;

public final class RewardedAdDialogBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Even this layout helper is required: bind throws if the bottomButtonsBarrier id is absent.
   */
  @NonNull
  public final Barrier bottomButtonsBarrier;

  @NonNull
  public final ConstraintLayout adsControlsWrapper;

  @NonNull
  public final LinearLayout flBtnGetPro;

  @NonNull
  public final LinearLayout watchRewardedAdButton;

  @NonNull
  public final FrameLayout watchRewardedAdTopButton;

  @NonNull
  public final ImageView ivCloseDialog;

  @NonNull
  public final ImageView rewardedAdImage;

  @NonNull
  public final ShimmerFrameLayout getProShimmerButton;

  /**
   * The Space widget is likewise required by bind; a layout without it cannot be bound.
   */
  @NonNull
  public final Space space;

  @NonNull
  public final TextView rewardedAdDescText;

  @NonNull
  public final TextView rewardedAdTitleText;

  @NonNull
  public final View contentView;

  private RewardedAdDialogBinding(@NonNull FrameLayout rootView,
      @NonNull Barrier bottomButtonsBarrier, @NonNull ConstraintLayout adsControlsWrapper,
      @NonNull LinearLayout getProButton, @NonNull LinearLayout watchRewardedAdButton,
      @NonNull FrameLayout watchRewardedAdTopButton, @NonNull ImageView closeDialogImage,
      @NonNull ImageView rewardedAdImage, @NonNull ShimmerFrameLayout getProShimmerButton,
      @NonNull Space space, @NonNull TextView rewardedAdDescText,
      @NonNull TextView rewardedAdTitleText, @NonNull View contentView) {
    this.rootView = rootView;
    this.bottomButtonsBarrier = bottomButtonsBarrier;
    this.adsControlsWrapper = adsControlsWrapper;
    this.flBtnGetPro = getProButton;
    this.watchRewardedAdButton = watchRewardedAdButton;
    this.watchRewardedAdTopButton = watchRewardedAdTopButton;
    this.ivCloseDialog = closeDialogImage;
    this.rewardedAdImage = rewardedAdImage;
    this.getProShimmerButton = getProShimmerButton;
    this.space = space;
    this.rewardedAdDescText = rewardedAdDescText;
    this.rewardedAdTitleText = rewardedAdTitleText;
    this.contentView = contentView;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RewardedAdDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params. addView runs solely when attachToParent is true, so that
    // case needs a non-null parent.
    View root = inflater.inflate(R.layout.mn_cos_fragment_rewarded_ad_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RewardedAdDialogBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id first, so the throw after this block reports the id of the lookup that
    // returned null; later ids are never searched.
    missingId: {
      id = R.id.bottomButtonsBarrier;
      Barrier bottomButtonsBarrier = ViewBindings.findChildViewById(rootView, id);
      if (bottomButtonsBarrier == null) {
        break missingId;
      }

      id = R.id.clAdsControlsWrapper;
      ConstraintLayout adsControlsWrapper =
          ViewBindings.findChildViewById(rootView, id);
      if (adsControlsWrapper == null) {
        break missingId;
      }

      id = R.id.flBtnGetPro;
      LinearLayout getProButton = ViewBindings.findChildViewById(rootView, id);
      if (getProButton == null) {
        break missingId;
      }

      id = R.id.flBtnWatchRewardedAd;
      LinearLayout watchRewardedAdButton =
          ViewBindings.findChildViewById(rootView, id);
      if (watchRewardedAdButton == null) {
        break missingId;
      }

      id = R.id.flBtnWatchRewardedAdTop;
      // flBtnWatchRewardedAdTop is typed FrameLayout while flBtnWatchRewardedAd is typed
      // LinearLayout. Each id must therefore be on a view of that class, or the assignment cast
      // throws ClassCastException.
      FrameLayout watchRewardedAdTopButton =
          ViewBindings.findChildViewById(rootView, id);
      if (watchRewardedAdTopButton == null) {
        break missingId;
      }

      id = R.id.ivCloseDialog;
      ImageView closeDialogImage = ViewBindings.findChildViewById(rootView, id);
      if (closeDialogImage == null) {
        break missingId;
      }

      id = R.id.ivRewardedAdImage;
      ImageView rewardedAdImage = ViewBindings.findChildViewById(rootView, id);
      if (rewardedAdImage == null) {
        break missingId;
      }

      id = R.id.sflBtnGetPro;
      // The shimmer wrapper under sflBtnGetPro is found separately from the flBtnGetPro layout;
      // either one missing stops the binding.
      ShimmerFrameLayout getProShimmerButton =
          ViewBindings.findChildViewById(rootView, id);
      if (getProShimmerButton == null) {
        break missingId;
      }

      id = R.id.space;
      Space space = ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
        break missingId;
      }

      id = R.id.tvRewardedAdDesc;
      TextView rewardedAdDescText = ViewBindings.findChildViewById(rootView, id);
      if (rewardedAdDescText == null) {
        break missingId;
      }

      id = R.id.tvRewardedAdTitle;
      TextView rewardedAdTitleText = ViewBindings.findChildViewById(rootView, id);
      if (rewardedAdTitleText == null) {
        break missingId;
      }

      id = R.id.view;
      // The id named view is bound to a plain View, so any view class is accepted here.
      View contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      // The FrameLayout cast of rootView comes last; a root of another type passes every lookup
      // and fails only here.
      return new RewardedAdDialogBinding((FrameLayout) rootView, bottomButtonsBarrier,
          adsControlsWrapper, getProButton, watchRewardedAdButton, watchRewardedAdTopButton,
          closeDialogImage, rewardedAdImage, getProShimmerButton, space, rewardedAdDescText,
          rewardedAdTitleText, contentView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // concat appends the full resource name, so a missing close icon gives a message ending in
    // id/ivCloseDialog.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
