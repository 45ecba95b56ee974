/*
 * Holds the onboarding dialog's selection state as LiveData: four mutually exclusive choice flags,
 * the preview drawable to show, whether skipping is allowed, and whether skip was pressed. Each
 * choice handler sets its own flag true and the other three false, swaps in that choice's preview
 * and enables skip. The view therefore only observes and calls the handlers. Mutable holders stay
 * private and are exposed through read-only LiveData references to the same objects.
 */
package com.zendario.imageeditor.bb.ui.dialog.onboarding;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.zendario.imageeditor.bb.R;

public final class OnBoardingViewModel extends ViewModel {
   private final LiveData<Boolean> birdEnabled;
   /**
    * The four choice flags start with no value, not false, so observers receive nothing until a
    * choice is made.
    */
   private final MutableLiveData<Boolean> _birdEnabled = new MutableLiveData();
   private final LiveData<Boolean> oceanEnabled;
   private final MutableLiveData<Boolean> _oceanEnabled = new MutableLiveData();
   private final LiveData<Boolean> bridgeEnabled;
   private final MutableLiveData<Boolean> _bridgeEnabled = new MutableLiveData();
   private final LiveData<Boolean> hatEnabled;
   private final MutableLiveData<Boolean> _hatEnabled = new MutableLiveData();
   private final LiveData<Integer> onBoardingPreviewResource;
   private final MutableLiveData<Integer> _onBoardingPreviewResource;
   private final LiveData<Boolean> skipEnabled;
   private final MutableLiveData<Boolean> _skipEnabled;
   private final LiveData<Boolean> skipClicked;
   private final MutableLiveData<Boolean> _skipClicked;

   public final LiveData<Boolean> getBirdEnabled() {
      return this.birdEnabled;
   }

   public final LiveData<Boolean> getOceanEnabled() {
      return this.oceanEnabled;
   }

   public final LiveData<Boolean> getBridgeEnabled() {
      return this.bridgeEnabled;
   }

   public final LiveData<Boolean> getHatEnabled() {
      return this.hatEnabled;
   }

   public final LiveData<Integer> getOnBoardingPreviewResource() {
      return this.onBoardingPreviewResource;
   }

   public final LiveData<Boolean> getSkipEnabled() {
      return this.skipEnabled;
   }

   public final LiveData<Boolean> getSkipClicked() {
      return this.skipClicked;
   }

   /**
    * Setting all four flags on every click keeps exactly one of them true. For example, after
    * onHatClicked and then onBirdClicked, bird is true, hat is false and the preview is the bird
    * drawable. setValue must run on the main thread.
    */
   public final void onBirdClicked() {
      this._birdEnabled.setValue(true);
      this._bridgeEnabled.setValue(false);
      this._hatEnabled.setValue(false);
      this._oceanEnabled.setValue(false);
      this._onBoardingPreviewResource.setValue(R.drawable.onboarding_dialog_preview_bird);
      this._skipEnabled.setValue(true);
   }

   public final void onOceanClicked() {
      this._birdEnabled.setValue(false);
      this._bridgeEnabled.setValue(false);
      this._hatEnabled.setValue(false);
      this._oceanEnabled.setValue(true);
      this._onBoardingPreviewResource.setValue(R.drawable.onboarding_dialog_preview_ocean);
      this._skipEnabled.setValue(true);
   }

   public final void onBridgeClicked() {
      this._birdEnabled.setValue(false);
      this._bridgeEnabled.setValue(true);
      this._hatEnabled.setValue(false);
      this._oceanEnabled.setValue(false);
      this._onBoardingPreviewResource.setValue(R.drawable.onboarding_dialog_preview_bridge);
      this._skipEnabled.setValue(true);
   }

   public final void onHatClicked() {
      this._birdEnabled.setValue(false);
      this._bridgeEnabled.setValue(false);
      this._hatEnabled.setValue(true);
      this._oceanEnabled.setValue(false);
      this._onBoardingPreviewResource.setValue(R.drawable.onboarding_dialog_preview_hat);
      this._skipEnabled.setValue(true);
   }

   /**
    * Sets true on every press. LiveData replays its latest value, so an observer attached after a
    * press also receives true.
    */
   public final void onSkipClicked() {
      this._skipClicked.setValue(true);
   }

   public OnBoardingViewModel() {
      this.birdEnabled = this._birdEnabled;
      this.oceanEnabled = this._oceanEnabled;
      this.bridgeEnabled = this._bridgeEnabled;
      this.hatEnabled = this._hatEnabled;
      // Preview shown before any choice is made.
      this._onBoardingPreviewResource = new MutableLiveData(R.drawable.onboarding_dialog_preview);
      // The mutable holder must be created before this alias is taken, or the public reference
      // would stay null.
      this.onBoardingPreviewResource = this._onBoardingPreviewResource;
      // Skip starts disabled and is only enabled by one of the four choice handlers.
      this._skipEnabled = new MutableLiveData(false);
      this.skipEnabled = this._skipEnabled;
      this._skipClicked = new MutableLiveData();
      this.skipClicked = this._skipClicked;
   }
}
