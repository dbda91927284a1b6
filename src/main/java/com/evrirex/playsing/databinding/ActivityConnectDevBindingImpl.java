/*
 * Concrete data binding for activity_connect_dev. Static tables tell mapBindings which of 14 slots
 * each view fills, and the constructor passes those slots to the base class, then invalidates
 * everything. Dirty bits live in mDirtyFlags under synchronized(this); bit 0 tracks the included
 * toolbar binding and bit 1 a full invalidation. executeBindings only clears the bits and rebinds
 * the toolbar, so the layout's own views receive no bound values here.
 */
package com.evrirex.playsing.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LifecycleOwner;

import com.evrirex.playsing.R;

public class ActivityConnectDevBindingImpl extends ActivityConnectDevBinding  {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root, slot 1 takes the included top_view_black binding, and slots 2 to 13
        // take the views mapped below.
        sIncludes = new IncludedLayouts(14);
        sIncludes.setIncludes(0, 
            new String[] {"top_view_black"},
            new int[] {1},
            new int[] {R.layout.top_view_black});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rl_ele, 2);
        sViewsWithIds.put(R.id.cb_ele, 3);
        sViewsWithIds.put(R.id.rl_sensitivity, 4);
        sViewsWithIds.put(R.id.add, 5);
        sViewsWithIds.put(R.id.num, 6);
        sViewsWithIds.put(R.id.minus, 7);
        sViewsWithIds.put(R.id.rl_tradition, 8);
        sViewsWithIds.put(R.id.cb_tradition, 9);
        sViewsWithIds.put(R.id.rl_sensitivity2, 10);
        sViewsWithIds.put(R.id.add2, 11);
        sViewsWithIds.put(R.id.num2, 12);
        sViewsWithIds.put(R.id.minus2, 13);
    }
    @NonNull
    private final LinearLayout mboundView0;

    public ActivityConnectDevBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private ActivityConnectDevBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local fields, the toolbar being field 0. Each cast index
        // must match the tables; for example, slot 5 is add and slot 11 is add2.
        super(bindingComponent, root, 1
            , (ImageView) bindings[5]
            , (ImageView) bindings[11]
            , (CheckBox) bindings[3]
            , (CheckBox) bindings[9]
            , (ImageView) bindings[7]
            , (ImageView) bindings[13]
            , (TextView) bindings[6]
            , (TextView) bindings[12]
            , (RelativeLayout) bindings[2]
            , (RelativeLayout) bindings[4]
            , (RelativeLayout) bindings[10]
            , (RelativeLayout) bindings[8]
            , (TopViewBlackBinding) bindings[1]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the marker tag the layout placed on the root for mapping.
        this.mboundView0.setTag(null);
        setContainedBinding(this.toolbar);
        // Stores this binding on the root view so it can be looked up from the view later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 marks a full refresh; the toolbar is invalidated on its own and a rebind is
                // requested.
                mDirtyFlags = 0x2L;
        }
        toolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included toolbar also counts as pending here.
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Stores nothing for any id and always returns true.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        toolbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the toolbar, is observed; any other id reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeToolbar((TopViewBlackBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeToolbar(TopViewBlackBinding Toolbar, int fieldId) {
        // field id 0 means the whole included binding changed
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Cleared before binding, so a change arriving during the pass sets its bit again for
            // a later pass.
            mDirtyFlags = 0;
        }
        executeBindingsOn(toolbar);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): Toolbar
        flag 1 (0x2L): null
    flag mapping end*/
}
