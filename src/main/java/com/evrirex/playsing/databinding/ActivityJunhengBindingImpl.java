/*
 * Concrete binding for activity_junheng that maps the inflated tree into a ten-slot array and
 * hands the slots to the abstract parent's fields. Slot 0 is the LinearLayout root, slot 1 the
 * included toolbar binding, and slots 2 to 9 the sliders and text views. The layout has no
 * variables or expressions, so binding work only clears dirty flags and forwards to the toolbar.
 * Bit 0x1 records a change reported by the toolbar and bit 0x2 a full invalidation; the dirty
 * field starts with every bit set until the constructor's invalidateAll replaces it.
 */
package com.evrirex.playsing.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.evrirex.playsing.R;

public class ActivityJunhengBindingImpl extends ActivityJunhengBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(10);
        // The top_view_black include sits under the root at index 0, and its binding goes into
        // slot 1.
        sIncludes.setIncludes(0, 
            new String[] {"top_view_black"},
            new int[] {1},
            new int[] {R.layout.top_view_black});
        // Maps each view id to its slot; mapBindings uses this table to place views that have ids
        // but no binding expressions.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.teqdy, 2);
        sViewsWithIds.put(R.id.eqdy, 3);
        sViewsWithIds.put(R.id.teqzdy, 4);
        sViewsWithIds.put(R.id.eqzdy, 5);
        sViewsWithIds.put(R.id.teqzgy, 6);
        sViewsWithIds.put(R.id.eqzgy, 7);
        sViewsWithIds.put(R.id.teqgy, 8);
        sViewsWithIds.put(R.id.eqgy, 9);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityJunhengBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ActivityJunhengBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The count of 1 is the toolbar, which is watched as local field 0.
        super(bindingComponent, root, 1
            , (com.evrirex.playsing.view.MLVerticalSeekBar) bindings[3]
            , (com.evrirex.playsing.view.MLVerticalSeekBar) bindings[9]
            , (com.evrirex.playsing.view.MLVerticalSeekBar) bindings[5]
            , (com.evrirex.playsing.view.MLVerticalSeekBar) bindings[7]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[6]
            , (com.evrirex.playsing.databinding.TopViewBlackBinding) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The root's generated layout tag is cleared once mapBindings has used it.
        this.mboundView0.setTag(null);
        // Registers the toolbar as a binding contained in this one.
        setContainedBinding(this.toolbar);
        // setRootTag stores this binding on the root view, so later binding lookups on that view
        // return this instance.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only bit 0x2, replacing any earlier bits, before the toolbar is invalidated
                // and a rebind is scheduled. For example, a later toolbar change ORs in 0x1 to
                // give 0x3, and executeBindings later clears the flags back to 0.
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
        // Pending work in the included toolbar counts as pending here too, even when this
        // binding's own flags are 0.
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        toolbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the toolbar; any other local field id reports no change.
                return onChangeToolbar((com.evrirex.playsing.databinding.TopViewBlackBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeToolbar(com.evrirex.playsing.databinding.TopViewBlackBinding Toolbar, int fieldId) {
        // Only field id 0 from the toolbar marks this binding dirty; other field ids return false
        // and leave the flags untouched.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // No expressions exist at this level, so the flags are simply cleared and the toolbar then
        // runs its own pending bindings.
        executeBindingsOn(toolbar);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The layout declares no variables; every id is reported as accepted and the value is
        // ignored.
        return true;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): toolbar
        flag 1 (0x2L): null
    flag mapping end*/
}
