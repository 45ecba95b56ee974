/*
 * Declares the typed view fields and the view-model slot for the onboarding layout, and offers
 * static factories that build a binding from an inflater or from an existing view. Every factory
 * ends in ViewDataBinding.inflateInternal or ViewDataBinding.bind with
 * R.layout.fragment_onboarding, and the result is cast to this abstract type. The non-deprecated
 * overloads pass DataBindingUtil.getDefaultComponent() as the component. Subclasses implement
 * setViewModel, which is where a new model leads to a rebind; getViewModel only reads the stored
 * field.
 */
package com.zendario.imageeditor.bb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zendario.imageeditor.bb.R;
import com.zendario.imageeditor.bb.ui.dialog.onboarding.OnBoardingViewModel;
import com.google.android.material.card.MaterialCardView;

public abstract class FragmentOnboardingBinding extends ViewDataBinding {
  @NonNull
  public final MaterialCardView cvOnBoardingFrPromptWrapper;

  @NonNull
  public final Guideline glHorizontalOnBoardingFr80;

  @NonNull
  public final ImageView ivOnBoardingFrBird;

  @NonNull
  public final ImageView ivOnBoardingFrBridge;

  @NonNull
  public final ImageView ivOnBoardingFrHat;

  @NonNull
  public final ImageView ivOnBoardingFrOcean;

  @NonNull
  public final ImageView ivOnBoardingFrPreview;

  @NonNull
  public final TextView tvOnBoardingFrDesc;

  @NonNull
  public final TextView tvOnBoardingFrSkip;

  @NonNull
  public final TextView tvOnBoardingFrTitle;

  @NonNull
  public final TextView tvOnBoardingPrompt;

  /**
   * Read by the subclass when it evaluates bindings and handles clicks. It stays null until
   * setViewModel is called, and getViewModel returns it as is.
   */
  @Bindable
  protected OnBoardingViewModel mViewModel;

  /**
   * _localFieldCount is the number of observable values the subclass tracks and is passed straight
   * to ViewDataBinding. The views are kept in final fields so callers reach them without
   * findViewById.
   */
  protected FragmentOnboardingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialCardView cvOnBoardingFrPromptWrapper, Guideline glHorizontalOnBoardingFr80,
      ImageView ivOnBoardingFrBird, ImageView ivOnBoardingFrBridge, ImageView ivOnBoardingFrHat,
      ImageView ivOnBoardingFrOcean, ImageView ivOnBoardingFrPreview,
      TextView tvOnBoardingFrDesc, TextView tvOnBoardingFrSkip, TextView tvOnBoardingFrTitle,
      TextView tvOnBoardingPrompt) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cvOnBoardingFrPromptWrapper = cvOnBoardingFrPromptWrapper;
    this.glHorizontalOnBoardingFr80 = glHorizontalOnBoardingFr80;
    this.ivOnBoardingFrBird = ivOnBoardingFrBird;
    this.ivOnBoardingFrBridge = ivOnBoardingFrBridge;
    this.ivOnBoardingFrHat = ivOnBoardingFrHat;
    this.ivOnBoardingFrOcean = ivOnBoardingFrOcean;
    this.ivOnBoardingFrPreview = ivOnBoardingFrPreview;
    this.tvOnBoardingFrDesc = tvOnBoardingFrDesc;
    this.tvOnBoardingFrSkip = tvOnBoardingFrSkip;
    this.tvOnBoardingFrTitle = tvOnBoardingFrTitle;
    this.tvOnBoardingPrompt = tvOnBoardingPrompt;
  }

  public static FragmentOnboardingBinding bind(@NonNull View view) {
    // Wraps a view already inflated from fragment_onboarding; the deprecated overload below does
    // the work with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentOnboardingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is false, root only supplies layout parameters and the view is not added
    // to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Nullable
  public OnBoardingViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Implementations store the model and schedule a rebind so the views pick up its values.
   */
  public abstract void setViewModel(@Nullable OnBoardingViewModel viewModel);

  @Deprecated
  public static FragmentOnboardingBinding bind(@NonNull View view,
      @Nullable Object component) {
    // component may be null; it is passed to the library unchanged together with the fixed layout
    // id.
    return (FragmentOnboardingBinding)ViewDataBinding.bind(component, view, R.layout.fragment_onboarding);
  }

  @Deprecated
  @NonNull
  public static FragmentOnboardingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (FragmentOnboardingBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_onboarding, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentOnboardingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching, so the caller must add getRoot() to a
    // container itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentOnboardingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the four-argument form with a null root and attachToRoot false.
    return (FragmentOnboardingBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_onboarding, null, false, component);
  }
}
