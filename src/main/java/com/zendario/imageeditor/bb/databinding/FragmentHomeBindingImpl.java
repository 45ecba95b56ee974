/*
 * Holds the views of the home fragment layout and keeps the data-binding bookkeeping for a layout
 * with no variables or expressions. The public constructor has mapBindings walk the view tree into
 * a 17-slot array, using sViewsWithIds to place views. The private constructor then passes typed
 * views from that array to the FragmentHomeBinding superclass. Because nothing is bound, a rebind
 * only clears the single dirty bit that invalidateAll sets.
 */
package com.zendario.imageeditor.bb.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class FragmentHomeBindingImpl extends FragmentHomeBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Each key is paired with its slot in the bindings array. Slot 0 is left for the root
        // ConstraintLayout, and slots 1 to 16 are filled from this table.
        sViewsWithIds.put(2131296748, 1);
        sViewsWithIds.put(2131296515, 2);
        sViewsWithIds.put(2131296721, 3);
        sViewsWithIds.put(2131296656, 4);
        sViewsWithIds.put(2131296654, 5);
        sViewsWithIds.put(2131297197, 6);
        sViewsWithIds.put(2131297201, 7);
        sViewsWithIds.put(2131296720, 8);
        sViewsWithIds.put(2131297199, 9);
        sViewsWithIds.put(2131296723, 10);
        sViewsWithIds.put(2131297202, 11);
        sViewsWithIds.put(2131296722, 12);
        sViewsWithIds.put(2131297200, 13);
        sViewsWithIds.put(2131296719, 14);
        sViewsWithIds.put(2131297198, 15);
        sViewsWithIds.put(2131296790, 16);
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;

    public FragmentHomeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 17 is the array size: the root plus the sixteen entries of sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private FragmentHomeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The zero is the count of observable local fields, since this layout observes nothing.
        // Each slot is cast to the type the superclass constructor expects, so a view of another
        // type in that slot fails here with a ClassCastException.
        super(bindingComponent, root, 0
            , (ConstraintLayout) bindings[2]
            , (Guideline) bindings[5]
            , (Guideline) bindings[4]
            , (ImageView) bindings[14]
            , (ImageView) bindings[8]
            , (ImageView) bindings[3]
            , (ImageView) bindings[12]
            , (ImageView) bindings[10]
            , (ImageView) bindings[1]
            , (LinearLayout) bindings[16]
            , (TextView) bindings[6]
            , (TextView) bindings[15]
            , (TextView) bindings[9]
            , (TextView) bindings[13]
            , (TextView) bindings[7]
            , (TextView) bindings[11]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty so that the first pending rebind runs executeBindings once.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the all-ones start value with bit 0, the only flag this layout has.
                mDirtyFlags = 0x1L;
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
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // With no expressions to evaluate, executing the bindings only clears the flags, so
        // hasPendingBindings turns false.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
