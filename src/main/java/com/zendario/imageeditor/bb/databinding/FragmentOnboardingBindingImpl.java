/*
 * Connects the onboarding view model to its layout. Five image and text views report clicks to the
 * model, the skip text's enabled state follows one LiveData, and the preview image follows
 * another. State is one long of dirty bits shared by the setters, the LiveData change hooks and
 * executeBindings, each access guarded by synchronized(this). setViewModel and LiveData changes
 * set bits and ask for a rebind. executeBindings then takes and clears the bits under the lock,
 * rereads only the values whose masks match, re-registers the LiveData observers and writes to the
 * views outside the lock.
 */
package com.zendario.imageeditor.bb.databinding;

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

import com.zendario.imageeditor.bb.BR;
import com.zendario.imageeditor.bb.ui.dialog.onboarding.OnBoardingViewModel;
import com.google.android.material.card.MaterialCardView;

import callback.ClickCallback;

import util.BindingAdapters;

public class FragmentOnboardingBindingImpl extends FragmentOnboardingBinding implements ClickCallback.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Slots 7 to 11 are filled through this table. Slot 0 is the root, and slots 1 to 6 hold
        // the views this class writes to or listens on.
        sViewsWithIds.put(com.zendario.imageeditor.bb.R.id.tvOnBoardingFrTitle, 7);
        sViewsWithIds.put(com.zendario.imageeditor.bb.R.id.tvOnBoardingFrDesc, 8);
        sViewsWithIds.put(com.zendario.imageeditor.bb.R.id.cvOnBoardingFrPromptWrapper, 9);
        sViewsWithIds.put(com.zendario.imageeditor.bb.R.id.tvOnBoardingPrompt, 10);
        sViewsWithIds.put(com.zendario.imageeditor.bb.R.id.glHorizontalOnBoardingFr80, 11);
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;
    // listeners
    @Nullable
    private final View.OnClickListener mCallback4;
    @Nullable
    private final View.OnClickListener mCallback2;
    @Nullable
    private final View.OnClickListener mCallback5;
    @Nullable
    private final View.OnClickListener mCallback3;
    @Nullable
    private final View.OnClickListener mCallback1;

    public FragmentOnboardingBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 12 is the array size, covering slots 0 through 11.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private FragmentOnboardingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 is the number of observed local fields: skipEnabled is field 0 and
        // onBoardingPreviewResource is field 1, the same ids used by updateLiveDataRegistration
        // and onFieldChange.
        super(bindingComponent, root, 2
            , (MaterialCardView) bindings[9]
            , (Guideline) bindings[11]
            , (ImageView) bindings[2]
            , (ImageView) bindings[5]
            , (ImageView) bindings[3]
            , (ImageView) bindings[4]
            , (ImageView) bindings[1]
            , (TextView) bindings[8]
            , (TextView) bindings[6]
            , (TextView) bindings[7]
            , (TextView) bindings[10]
            );
        // These are the views placed in slots 1 to 6 without the id table; their tags are reset to
        // null once they have been mapped.
        this.ivOnBoardingFrBird.setTag(null);
        this.ivOnBoardingFrBridge.setTag(null);
        this.ivOnBoardingFrHat.setTag(null);
        this.ivOnBoardingFrOcean.setTag(null);
        this.ivOnBoardingFrPreview.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvOnBoardingFrSkip.setTag(null);
        setRootTag(root);
        // listeners
        mCallback4 = new ClickCallback(this, 4);
        // Like the one above, each callback is built with this listener and a number, and
        // _internalCallbackOnClick switches on that number to pick the view-model method.
        mCallback2 = new ClickCallback(this, 2);
        mCallback5 = new ClickCallback(this, 5);
        mCallback3 = new ClickCallback(this, 3);
        mCallback1 = new ClickCallback(this, 1);
        // Sets only the 0x8 bit. The first executeBindings therefore attaches the listeners, and
        // because 0x8 lies inside both masks 0xd and 0xe, it also reads both LiveData values.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the all-ones start value with flag 3 alone. Only this method sets 0x8,
                // so it marks a full pass.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any id other than BR.viewModel gets false, and the stored model is left unchanged.
        if (BR.viewModel == variableId) {
            setViewModel((OnBoardingViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable OnBoardingViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Flag 2 matches both masks 0xd and 0xe, so both LiveData values are reread from the
            // new model and the observers move to its LiveData objects.
            mDirtyFlags |= 0x4L;
        }
        // Tells observers of this binding that its viewModel property changed, before the rebind
        // is requested.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the index given to updateLiveDataRegistration; any other index is
        // ignored and returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelSkipEnabled((LiveData<Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelOnBoardingPreviewResource((LiveData<Integer>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelSkipEnabled(LiveData<Boolean> ViewModelSkipEnabled, int fieldId) {
        // Only a change reported as BR._all sets the dirty bit, and returning true signals that
        // the binding is now dirty.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelOnBoardingPreviewResource(LiveData<Integer> ViewModelOnBoardingPreviewResource, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and zeroed in one locked step, so a change that arrives during
            // the rest of this method sets fresh bits for a later pass instead of being cleared by
            // this one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        LiveData<Boolean> viewModelSkipEnabled = null;
        LiveData<Integer> viewModelOnBoardingPreviewResource = null;
        boolean viewModelSkipEnabledGetValue = false;
        int viewModelOnBoardingPreviewResourceGetValue = 0;
        OnBoardingViewModel viewModel = mViewModel;

        // 0xf covers all four flags; the two inner masks decide which values are read.
        if ((dirtyFlags & 0xfL) != 0) {


                // 0xd is flags 0, 2 and 3: skipEnabled changed, the model changed, or a full pass.
                // For example, a change in onBoardingPreviewResource alone gives 0x2, and 0x2 &
                // 0xd is 0, so skipEnabled is not reread.
                if ((dirtyFlags & 0xdL) != 0) {

                        if (viewModel != null) {
                            // read viewModel.skipEnabled
                            viewModelSkipEnabled = viewModel.getSkipEnabled();
                        }
                        // Runs even when the model or its LiveData is null, so field 0 always
                        // tracks the current LiveData. safeUnbox then turns a null LiveData or
                        // null value into false, leaving the skip text disabled until the model
                        // supplies true.
                        updateLiveDataRegistration(0, viewModelSkipEnabled);

                        // read viewModel.skipEnabled.getValue()
                        viewModelSkipEnabledGetValue = ViewDataBinding.safeUnbox(viewModelSkipEnabled != null ? viewModelSkipEnabled.getValue() : null);
                }
                // 0xe is flags 1, 2 and 3. With only 0x1 dirty, 0x1 & 0xe is 0 and the preview
                // image is left untouched.
                if ((dirtyFlags & 0xeL) != 0) {

                        if (viewModel != null) {
                            // read viewModel.onBoardingPreviewResource
                            viewModelOnBoardingPreviewResource = viewModel.getOnBoardingPreviewResource();
                        }
                        // Keeps field 1 on the current LiveData. A null LiveData or null value
                        // becomes 0 after unboxing, and that 0 is what the image adapter below
                        // receives.
                        updateLiveDataRegistration(1, viewModelOnBoardingPreviewResource);

                        // read viewModel.onBoardingPreviewResource.getValue()
                        viewModelOnBoardingPreviewResourceGetValue = ViewDataBinding.safeUnbox(viewModelOnBoardingPreviewResource != null ? viewModelOnBoardingPreviewResource.getValue() : null);
                }
        }
        // Only invalidateAll sets 0x8, so the listeners are not set again after setViewModel,
        // whose 0x4 misses this mask. They read mViewModel at click time, so they still reach a
        // model set later.
        if ((dirtyFlags & 0x8L) != 0) {

            this.ivOnBoardingFrBird.setOnClickListener(mCallback1);
            this.ivOnBoardingFrBridge.setOnClickListener(mCallback4);
            this.ivOnBoardingFrHat.setOnClickListener(mCallback2);
            this.ivOnBoardingFrOcean.setOnClickListener(mCallback3);
            this.tvOnBoardingFrSkip.setOnClickListener(mCallback5);
        }
        // Uses the same mask as the read above, so the value written is the one read in this pass
        // rather than the default 0.
        if ((dirtyFlags & 0xeL) != 0) {

            BindingAdapters.setImageResource(this.ivOnBoardingFrPreview, viewModelOnBoardingPreviewResourceGetValue);
        }
        // Same pairing with the 0xd read, so the enabled state is written only when skipEnabled
        // was actually reread.
        if ((dirtyFlags & 0xdL) != 0) {

            this.tvOnBoardingFrSkip.setEnabled(viewModelSkipEnabledGetValue);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        boolean viewModelJavaLangObjectNull = false;
        // The model is read at click time, so a click before setViewModel, or after it was set to
        // null, does nothing.
        OnBoardingViewModel viewModel = mViewModel;



        // The numbers match the constructor: 1 bird, 2 hat, 3 ocean, 4 bridge, 5 skip text. Any
        // other number matches no case and does nothing.
        switch(sourceId) {
            case 1: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.onBirdClicked();
                }
                break;
            }
            case 2: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.onHatClicked();
                }
                break;
            }
            case 3: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.onOceanClicked();
                }
                break;
            }
            case 4: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.onBridgeClicked();
                }
                break;
            }
            case 5: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.onSkipClicked();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.skipEnabled
        flag 1 (0x2L): viewModel.onBoardingPreviewResource
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
