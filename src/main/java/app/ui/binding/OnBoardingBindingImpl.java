/*
 * Binds the onboarding layout to its view model. Four step images and the next text get click
 * listeners that call the matching view-model methods, the next button's enabled state follows one
 * LiveData, and the icon image follows another. Pending work is tracked as bits in dirtyFlags:
 * invalidateAll and LiveData change callbacks set bits, and executeBindings takes and clears them,
 * then updates only the views those bits cover. The view model is read fresh on each click and
 * each pass, so a null model makes clicks do nothing and leaves next disabled.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.google.android.material.card.MaterialCardView;

import adapters.DrawableResolver;
import adapters.ImageBindingAdapters;
import viewmodel.OnBoardingViewModel;
import callback.ClickHandler;

public class OnBoardingBindingImpl extends OnBoardingBinding implements ClickHandler.ClickHandlerListener {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Views that have ids but no expressions get fixed slots 7 to 11 in the bindings array. Slots
    // 0 to 6 hold the root and the views with expressions, which mapBindings finds by their tags.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(com.zendario.imageeditor.bb.R.id.tvOnBoardingFrTitle, 7);
    sViewsWithIds.put(com.zendario.imageeditor.bb.R.id.tvOnBoardingFrDesc, 8);
    sViewsWithIds.put(com.zendario.imageeditor.bb.R.id.cvOnBoardingFrPromptWrapper, 9);
    sViewsWithIds.put(com.zendario.imageeditor.bb.R.id.tvOnBoardingPrompt, 10);
    sViewsWithIds.put(com.zendario.imageeditor.bb.R.id.glHorizontalOnBoardingFr80, 11);
  }

  @NonNull
  private final ConstraintLayout rootLayout;
  @NonNull
  private final View.OnClickListener nextClickListener;
  @NonNull
  private final View.OnClickListener stepThreeClickListener;
  @NonNull
  private final View.OnClickListener stepFourClickListener;
  @NonNull
  private final View.OnClickListener stepOneClickListener;
  @NonNull
  private final View.OnClickListener stepTwoClickListener;

  /**
   * Starts with every bit set, and the constructor's invalidateAll then sets it to 0x8. Bit 0x1
   * means the enabled LiveData changed, 0x2 means the icon tint LiveData changed, and 0x8 means a
   * full rebind.
   */
  private long dirtyFlags = -1L;

  public OnBoardingBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // 12 is the length of the bindings array, covering indices 0 to 11 as the private constructor
    // uses them.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
  }

  private OnBoardingBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root,
      @NonNull Object[] bindings) {
    // 2 is the number of LiveData slots, matching ids 0 and 1 below. Indices used: 1 icon, 2 to 5
    // step one, two, three and four, 6 next, 7 title, 8 desc, 9 prompt wrapper, 10 prompt, 11
    // guide.
    super(bindingComponent, root, 2,
        (MaterialCardView) bindings[9],
        (Guideline) bindings[11],
        (ImageView) bindings[2],
        (ImageView) bindings[5],
        (ImageView) bindings[3],
        (ImageView) bindings[4],
        (ImageView) bindings[1],
        (TextView) bindings[8],
        (TextView) bindings[6],
        (TextView) bindings[7],
        (TextView) bindings[10]);
    // Clears the tags that mapBindings used to find these views.
    stepOneButton.setTag(null);
    stepFourButton.setTag(null);
    stepTwoButton.setTag(null);
    stepThreeButton.setTag(null);
    iconImage.setTag(null);
    rootLayout = (ConstraintLayout) bindings[0];
    rootLayout.setTag(null);
    nextButton.setTag(null);
    setRootTag(root);

    // The second argument is the source id that onClick switches on: 1 to 4 for the steps and 5
    // for next. The listeners are built once and attached only during a full rebind.
    nextClickListener = new ClickHandler(this, 5);
    stepThreeClickListener = new ClickHandler(this, 3);
    stepFourClickListener = new ClickHandler(this, 4);
    stepOneClickListener = new ClickHandler(this, 1);
    stepTwoClickListener = new ClickHandler(this, 2);
    // Schedules the first binding pass. Until that pass runs, no listener is attached and next
    // keeps its state from the layout.
    invalidateAll();
  }

  @Override
  public final void onClick(int sourceId, View view) {
    // Each case reads the model once into a local variable, and a null model turns the click into
    // a no-op. Source ids other than 1 to 5 are ignored.
    switch (sourceId) {
      case 1:
        OnBoardingViewModel viewModel = this.viewModel;
        if (viewModel != null) {
          viewModel.onStepOneClicked();
        }
        return;
      case 2:
        viewModel = this.viewModel;
        if (viewModel != null) {
          viewModel.onStepTwoClicked();
        }
        return;
      case 3:
        viewModel = this.viewModel;
        if (viewModel != null) {
          viewModel.onStepThreeClicked();
        }
        return;
      case 4:
        viewModel = this.viewModel;
        if (viewModel != null) {
          viewModel.onStepFourClicked();
        }
        return;
      case 5:
        viewModel = this.viewModel;
        if (viewModel != null) {
          viewModel.onNextClicked();
        }
        return;
      default:
    }
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    // Snapshot and clear under the lock, so a change reported while the views are being updated
    // sets fresh bits for the next pass instead of being lost.
    synchronized (this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0L;
    }

    OnBoardingViewModel viewModel = this.viewModel;
    boolean enabled = false;
    Integer iconTint = null;

    // Example: the first pass has flags 0x8, which matches both masks, so both LiveData values are
    // read and observed. A later change to the enabled LiveData alone gives 0x1, which matches 0xd
    // but not 0xe, so only setEnabled runs.
    if ((0xfL & dirtyFlags) != 0L) {
      if ((dirtyFlags & 0xdL) != 0L) {
        LiveData enabledState = viewModel != null ? viewModel.getNextEnabled() : null;
        // Slot 0 is observed so later changes come back through onFieldChange. A missing model,
        // LiveData or value leaves enabled false, because safeUnbox maps null to false.
        updateLiveDataRegistration(0, enabledState);
        enabled = ViewDataBinding.safeUnbox(enabledState != null ? (Boolean) enabledState.getValue() : null);
      }
      if ((dirtyFlags & 0xeL) != 0L) {
        LiveData iconTintState = viewModel != null ? viewModel.getIconTint() : null;
        updateLiveDataRegistration(1, iconTintState);
        // Stays null when there is no model, no LiveData or no value, and is passed on to
        // DrawableResolver unchanged.
        iconTint = iconTintState != null ? (Integer) iconTintState.getValue() : null;
      }
    }

    // Listeners are attached only on a full rebind. LiveData changes never reattach them.
    if ((dirtyFlags & 8L) != 0L) {
      stepOneButton.setOnClickListener(stepOneClickListener);
      stepFourButton.setOnClickListener(stepFourClickListener);
      stepTwoButton.setOnClickListener(stepTwoClickListener);
      stepThreeButton.setOnClickListener(stepThreeClickListener);
      nextButton.setOnClickListener(nextClickListener);
    }
    if ((dirtyFlags & 0xeL) != 0L) {
      ImageBindingAdapters.setImage(iconImage, DrawableResolver.resolve(iconTint));
    }
    if ((dirtyFlags & 0xdL) != 0L) {
      nextButton.setEnabled(enabled);
    }
  }

  @Override
  public boolean hasPendingBindings() {
    // True while any bit is set, including the 0x8 left by the constructor before the first pass.
    synchronized (this) {
      return dirtyFlags != 0L;
    }
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      dirtyFlags = 0x8L;
    }
    requestRebind();
  }

  /**
   * localFieldId is the slot passed to updateLiveDataRegistration. Returning true makes the base
   * class schedule a rebind.
   */
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0:
        return onChangeEnabledState((LiveData) object, fieldId);
      case 1:
        return onChangeIconTint((LiveData) object, fieldId);
      default:
        return false;
    }
  }

  private boolean onChangeEnabledState(LiveData enabledState, int fieldId) {
    // Only fieldId 0, meaning the value as a whole changed, marks the enabled bit. Any other field
    // id is ignored and causes no rebind.
    if (fieldId != 0) {
      return false;
    }
    synchronized (this) {
      dirtyFlags |= 0x1L;
    }
    return true;
  }

  private boolean onChangeIconTint(LiveData iconTint, int fieldId) {
    // Same rule as for the enabled state, but sets bit 0x2, so the next pass reloads only the
    // icon.
    if (fieldId != 0) {
      return false;
    }
    synchronized (this) {
      dirtyFlags |= 0x2L;
    }
    return true;
  }
}
