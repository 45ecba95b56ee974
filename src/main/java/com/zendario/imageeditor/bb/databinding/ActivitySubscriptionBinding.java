/*
 * Binds the activity_subscription layout. inflate creates the view and passes it to bind. bind
 * looks up fifteen required views below a ConstraintLayout root, in the same order as the fields,
 * and builds the binding only when every lookup succeeds. The first lookup that returns null ends
 * the search, and a NullPointerException names that view by its resource name; views after it are
 * not looked up.
 */
package com.zendario.imageeditor.bb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendario.imageeditor.bb.R;

/**
 * Binding for activity_subscription with a ConstraintLayout root: the background video, the two
 * plan options, choose-plan, restore, close and the choose-plan overlay.
 */
public final class ActivitySubscriptionBinding implements ViewBinding {
  /**
   * This is the inflated root itself. It is kept apart from the fifteen child views and returned
   * by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;
  /**
   * The first view looked up in bind, so a layout lacking it reports this id no matter what else
   * is absent.
   */
  @NonNull
  public final ConstraintLayout ccSubsAContentContainer;
  /**
   * A VideoView is held like any other view here; the binding only stores it and starts no
   * playback.
   */
  @NonNull
  public final VideoView vvSubsASubscription;
  @NonNull
  public final ImageView ivSubsAClose;
  /**
   * The first option's container. Its period, price and free-trial texts follow it in lookup
   * order.
   */
  @NonNull
  public final LinearLayout btnFirstOption;
  @NonNull
  public final TextView tvFirstOptionPeriod;
  @NonNull
  public final TextView tvFirstOptionPrice;
  @NonNull
  public final TextView tvSubsAFirstOptionFreeTrial;
  /**
   * The second option's container. It is followed by four texts, one more than the first option
   * has: tvSubsASecondOptionDiscountPercentage.
   */
  @NonNull
  public final LinearLayout btnSecondOption;
  @NonNull
  public final TextView tvSecondOptionPeriod;
  @NonNull
  public final TextView tvSecondOptionPrice;
  @NonNull
  public final TextView tvSecondOptionFreeTrial;
  @NonNull
  public final TextView tvSubsASecondOptionDiscountPercentage;
  @NonNull
  public final TextView tvChoosePlan;
  @NonNull
  public final TextView tvRestore;
  /**
   * The last view looked up, so bind reaches it only when the fourteen before it were all found.
   */
  @NonNull
  public final FrameLayout choosePlanOverlay;
  /**
   * Takes the root and the fifteen views in field order. It is private, so bind is the only way to
   * get an instance.
   */
  private ActivitySubscriptionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout ccSubsAContentContainer,
      @NonNull VideoView vvSubsASubscription,
      @NonNull ImageView ivSubsAClose,
      @NonNull LinearLayout btnFirstOption,
      @NonNull TextView tvFirstOptionPeriod,
      @NonNull TextView tvFirstOptionPrice,
      @NonNull TextView tvSubsAFirstOptionFreeTrial,
      @NonNull LinearLayout btnSecondOption,
      @NonNull TextView tvSecondOptionPeriod,
      @NonNull TextView tvSecondOptionPrice,
      @NonNull TextView tvSecondOptionFreeTrial,
      @NonNull TextView tvSubsASecondOptionDiscountPercentage,
      @NonNull TextView tvChoosePlan,
      @NonNull TextView tvRestore,
      @NonNull FrameLayout choosePlanOverlay) {
    this.rootView = rootView;
    this.ccSubsAContentContainer = ccSubsAContentContainer;
    this.vvSubsASubscription = vvSubsASubscription;
    this.ivSubsAClose = ivSubsAClose;
    this.btnFirstOption = btnFirstOption;
    this.tvFirstOptionPeriod = tvFirstOptionPeriod;
    this.tvFirstOptionPrice = tvFirstOptionPrice;
    this.tvSubsAFirstOptionFreeTrial = tvSubsAFirstOptionFreeTrial;
    this.btnSecondOption = btnSecondOption;
    this.tvSecondOptionPeriod = tvSecondOptionPeriod;
    this.tvSecondOptionPrice = tvSecondOptionPrice;
    this.tvSecondOptionFreeTrial = tvSecondOptionFreeTrial;
    this.tvSubsASecondOptionDiscountPercentage = tvSubsASecondOptionDiscountPercentage;
    this.tvChoosePlan = tvChoosePlan;
    this.tvRestore = tvRestore;
    this.choosePlanOverlay = choosePlanOverlay;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySubscriptionBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the root is inflated without layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySubscriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only so the root takes its layout params. The root is added by hand
    // afterwards, so bind sees the inflated layout's root and not the parent. A true
    // attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_subscription, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySubscriptionBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks out with id still set to that view, so the exception names it.
    missingId: {
      id = R.id.ccSubsAContentContainer;
      ConstraintLayout ccSubsAContentContainer = ViewBindings.findChildViewById(rootView, id);
      if (ccSubsAContentContainer == null) {
        break missingId;
      }

      id = R.id.vvSubsASubscription;
      VideoView vvSubsASubscription = ViewBindings.findChildViewById(rootView, id);
      if (vvSubsASubscription == null) {
        break missingId;
      }

      id = R.id.ivSubsAClose;
      ImageView ivSubsAClose = ViewBindings.findChildViewById(rootView, id);
      if (ivSubsAClose == null) {
        break missingId;
      }

      id = R.id.btnFirstOption;
      LinearLayout btnFirstOption = ViewBindings.findChildViewById(rootView, id);
      if (btnFirstOption == null) {
        break missingId;
      }

      id = R.id.tvFirstOptionPeriod;
      TextView tvFirstOptionPeriod = ViewBindings.findChildViewById(rootView, id);
      if (tvFirstOptionPeriod == null) {
        break missingId;
      }

      id = R.id.tvFirstOptionPrice;
      TextView tvFirstOptionPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvFirstOptionPrice == null) {
        break missingId;
      }

      id = R.id.tvSubsAFirstOptionFreeTrial;
      TextView tvSubsAFirstOptionFreeTrial = ViewBindings.findChildViewById(rootView, id);
      if (tvSubsAFirstOptionFreeTrial == null) {
        break missingId;
      }

      id = R.id.btnSecondOption;
      LinearLayout btnSecondOption = ViewBindings.findChildViewById(rootView, id);
      if (btnSecondOption == null) {
        break missingId;
      }

      id = R.id.tvSecondOptionPeriod;
      TextView tvSecondOptionPeriod = ViewBindings.findChildViewById(rootView, id);
      if (tvSecondOptionPeriod == null) {
        break missingId;
      }

      id = R.id.tvSecondOptionPrice;
      TextView tvSecondOptionPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvSecondOptionPrice == null) {
        break missingId;
      }

      id = R.id.tvSecondOptionFreeTrial;
      TextView tvSecondOptionFreeTrial = ViewBindings.findChildViewById(rootView, id);
      if (tvSecondOptionFreeTrial == null) {
        break missingId;
      }

      // The twelfth of fifteen lookups, and the only one without a matching first-option id.
      id = R.id.tvSubsASecondOptionDiscountPercentage;
      TextView tvSubsASecondOptionDiscountPercentage = ViewBindings.findChildViewById(rootView, id);
      if (tvSubsASecondOptionDiscountPercentage == null) {
        break missingId;
      }

      id = R.id.tvChoosePlan;
      TextView tvChoosePlan = ViewBindings.findChildViewById(rootView, id);
      if (tvChoosePlan == null) {
        break missingId;
      }

      id = R.id.tvRestore;
      TextView tvRestore = ViewBindings.findChildViewById(rootView, id);
      if (tvRestore == null) {
        break missingId;
      }

      id = R.id.choosePlanOverlay;
      FrameLayout choosePlanOverlay = ViewBindings.findChildViewById(rootView, id);
      if (choosePlanOverlay == null) {
        break missingId;
      }

      // The cast to ConstraintLayout happens only after every lookup has succeeded. A root of
      // another type therefore gives ClassCastException instead of the missing-view message.
      return new ActivitySubscriptionBinding((ConstraintLayout) rootView,
          ccSubsAContentContainer, vvSubsASubscription, ivSubsAClose, btnFirstOption,
          tvFirstOptionPeriod, tvFirstOptionPrice, tvSubsAFirstOptionFreeTrial, btnSecondOption,
          tvSecondOptionPeriod, tvSecondOptionPrice, tvSecondOptionFreeTrial,
          tvSubsASecondOptionDiscountPercentage, tvChoosePlan, tvRestore, choosePlanOverlay);
    }
    // For example, if tvRestore is absent, id still holds R.id.tvRestore here. getResourceName
    // then returns its full package:id/tvRestore name, and choosePlanOverlay was never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
