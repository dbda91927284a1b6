/*
 * Concrete binding for activity_light_settting that walks the inflated tree into a twenty-slot
 * array and passes the slots to the parent's fields. Slot 0 is the LinearLayout root, slot 1 the
 * included toolbar, and slots 2 to 19 the views listed by id. The layout carries no variables or
 * expressions, so executing bindings only clears dirty flags and forwards to the toolbar. Bit 0x1
 * marks a toolbar change and bit 0x2 a full invalidation; the dirty field starts as all ones until
 * the constructor's invalidateAll replaces it.
 */
package com.evrirex.playsing.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.evrirex.playsing.R;

public class ActivityLightSetttingBindingImpl extends ActivityLightSetttingBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Twenty slots: the root, the toolbar and eighteen id-mapped views.
        sIncludes = new ViewDataBinding.IncludedLayouts(20);
        // The top_view_black include hangs under the root at index 0 and is stored in slot 1.
        sIncludes.setIncludes(0, 
            new String[] {"top_view_black"},
            new int[] {1},
            new int[] {R.layout.top_view_black});
        // Id-to-slot table that mapBindings uses to place views that carry ids but no expressions.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rl_rowrain_liangdu_above, 2);
        sViewsWithIds.put(R.id.title_above, 3);
        sViewsWithIds.put(R.id.cb_above, 4);
        sViewsWithIds.put(R.id.tv_ruo, 5);
        sViewsWithIds.put(R.id.tv_qiang, 6);
        sViewsWithIds.put(R.id.fl_rowrain_liangdu, 7);
        sViewsWithIds.put(R.id.lightleve, 8);
        sViewsWithIds.put(R.id.rl_rowrain_liangdu_down, 9);
        sViewsWithIds.put(R.id.title_blow, 10);
        sViewsWithIds.put(R.id.cb_down, 11);
        sViewsWithIds.put(R.id.tv_ruo2, 12);
        sViewsWithIds.put(R.id.tv_qiang2, 13);
        sViewsWithIds.put(R.id.fl_rowrain_liangdu1, 14);
        sViewsWithIds.put(R.id.lightleve2, 15);
        sViewsWithIds.put(R.id.rl_rowrain_liangdu, 16);
        sViewsWithIds.put(R.id.cb_long, 17);
        sViewsWithIds.put(R.id.rl_rowrain_saoguang, 18);
        sViewsWithIds.put(R.id.cb_saoguang, 19);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityLightSetttingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private ActivityLightSetttingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's parameter order, so the slot numbers jump around. For
        // example, cbAbove comes from slot 4 and tvRuo2 from slot 12.
        super(bindingComponent, root, 1
            , (android.widget.CheckBox) bindings[4]
            , (android.widget.CheckBox) bindings[11]
            , (android.widget.CheckBox) bindings[17]
            , (android.widget.CheckBox) bindings[19]
            , (android.widget.FrameLayout) bindings[7]
            , (android.widget.FrameLayout) bindings[14]
            , (android.widget.SeekBar) bindings[8]
            , (android.widget.SeekBar) bindings[15]
            , (android.widget.RelativeLayout) bindings[16]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.RelativeLayout) bindings[9]
            , (android.widget.RelativeLayout) bindings[18]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[10]
            , (com.evrirex.playsing.databinding.TopViewBlackBinding) bindings[1]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[12]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clearing the root's tag removes the generated layout tag once mapping has used it.
        this.mboundView0.setTag(null);
        // Registers the toolbar as a binding contained in this one.
        setContainedBinding(this.toolbar);
        // Stores this binding on the root view, so later binding lookups on that view return this
        // instance.
        setRootTag(root);
        // Runs last, after the toolbar is wired, because it calls into toolbar and schedules the
        // first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the flags with 0x2, which drops any earlier bits such as 0x1; the
                // toolbar is then invalidated and a rebind is requested.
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
        // A toolbar with pending work keeps this binding pending even when its own flags read 0.
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The included toolbar gets the same owner, so both bindings observe the same lifecycle.
        toolbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the toolbar, matching the local field count of 1 passed to the
                // parent.
                return onChangeToolbar((com.evrirex.playsing.databinding.TopViewBlackBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeToolbar(com.evrirex.playsing.databinding.TopViewBlackBinding Toolbar, int fieldId) {
        // Only field id 0 sets bit 0x1, so flags of 0x2 become 0x3. Other field ids report no
        // change.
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
            // Flags are cleared before the toolbar runs, so a change it reports during that run
            // sets a fresh bit instead of being wiped.
            mDirtyFlags = 0;
        }
        executeBindingsOn(toolbar);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variables exist in this layout; any id is accepted and the value is dropped.
        return true;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): toolbar
        flag 1 (0x2L): null
    flag mapping end*/
}
