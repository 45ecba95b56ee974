/*
 * Declares the view references and the view-model slot for the onboarding data binding; a concrete
 * subclass finds the views, passes them to the constructor here, and drives updates from the view
 * model. Every view field is final and assigned once in the constructor, while viewModel can
 * change over time and is marked @Bindable so binding can track it.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;

import viewmodel.OnBoardingViewModel;

/**
 * Data binding base for the onboarding layout: holds the bound views and the view model.
 */
public abstract class OnBoardingBinding extends ViewDataBinding {

  /**
   * May be null. Each subclass use reads it into a local variable and checks for null first, so
   * clicks and binding passes with no model do nothing or fall back to defaults.
   */
  @Bindable
  protected OnBoardingViewModel viewModel;

  @NonNull
  public final MaterialCardView promptWrapper;

  @NonNull
  public final Guideline promptGuide;

  @NonNull
  public final ImageView stepOneButton;

  @NonNull
  public final ImageView stepFourButton;

  @NonNull
  public final ImageView stepTwoButton;

  @NonNull
  public final ImageView stepThreeButton;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final TextView descText;

  @NonNull
  public final TextView nextButton;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView promptText;

  /**
   * localFieldCount is the number of observable slots the base class keeps. The subclass passes 2,
   * one for each LiveData it watches.
   */
  protected OnBoardingBinding(@NonNull Object bindingComponent, @NonNull View root, int localFieldCount,
      @NonNull MaterialCardView promptWrapper,
      @NonNull Guideline promptGuide,
      @NonNull ImageView stepOneButton,
      @NonNull ImageView stepFourButton,
      @NonNull ImageView stepTwoButton,
      @NonNull ImageView stepThreeButton,
      @NonNull ImageView iconImage,
      @NonNull TextView descText,
      @NonNull TextView nextButton,
      @NonNull TextView titleText,
      @NonNull TextView promptText) {
    // Runs before the view fields are set, so the base class is ready before any view reference is
    // stored.
    super(bindingComponent, root, localFieldCount);
    this.promptWrapper = promptWrapper;
    this.promptGuide = promptGuide;
    this.stepOneButton = stepOneButton;
    this.stepFourButton = stepFourButton;
    this.stepTwoButton = stepTwoButton;
    this.stepThreeButton = stepThreeButton;
    this.iconImage = iconImage;
    this.descText = descText;
    this.nextButton = nextButton;
    this.titleText = titleText;
    this.promptText = promptText;
  }
}
