/*
 * Concrete binding for activity_my_piano. At construction it walks the inflated tree once, placing
 * each view with a listed id into a 56-slot array at the index given by a static table, then
 * passes those views to the parent constructor. The layout includes top_view_black, whose binding
 * is kept as a child; invalidation, pending checks, lifecycle and execution are all forwarded to
 * it. No variables or observable fields are bound, so the only state is a dirty-flag word guarded
 * by synchronizing on this. invalidateAll sets that word, and executeBindings clears it before
 * running the included binding.
 */
package com.evrirex.playsing.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.evrirex.playsing.R;

public class ActivityMyPianoBindingImpl extends ActivityMyPianoBinding {

    /**
     * Records that slot 0, the root, contains one include of top_view_black, and that its binding
     * goes into slot 1 of the array.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // 56 must equal the slot count given to mapBindings in the public constructor: slot 0 is
        // the root, slot 1 the include, and slots 2 to 55 the views with ids.
        sIncludes = new ViewDataBinding.IncludedLayouts(56);
        sIncludes.setIncludes(0, 
            new String[] {"top_view_black"},
            new int[] {1},
            new int[] {R.layout.top_view_black});
        // Maps each view id to its array slot. For example, the view with id cb_kai lands in
        // bindings[8], which the private constructor passes as the cbKai argument. Changing an
        // index here without changing the matching cast below either puts the wrong view in a
        // field or throws ClassCastException.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.ll_connect_dev, 2);
        sViewsWithIds.put(R.id.rl_quiet_set1, 3);
        sViewsWithIds.put(R.id.tv_bianhao, 4);
        sViewsWithIds.put(R.id.tv_pianoid, 5);
        sViewsWithIds.put(R.id.tv_copy, 6);
        sViewsWithIds.put(R.id.rl_kaiguan, 7);
        sViewsWithIds.put(R.id.cb_kai, 8);
        sViewsWithIds.put(R.id.rl_rowrain_light, 9);
        sViewsWithIds.put(R.id.rl_rowrain_start, 10);
        sViewsWithIds.put(R.id.rl_skin, 11);
        sViewsWithIds.put(R.id.tv_skin, 12);
        sViewsWithIds.put(R.id.rg_skin, 13);
        sViewsWithIds.put(R.id.rb1, 14);
        sViewsWithIds.put(R.id.rb2, 15);
        sViewsWithIds.put(R.id.rb3, 16);
        sViewsWithIds.put(R.id.rb4, 17);
        sViewsWithIds.put(R.id.rb5, 18);
        sViewsWithIds.put(R.id.rb6, 19);
        sViewsWithIds.put(R.id.rb7, 20);
        sViewsWithIds.put(R.id.rb8, 21);
        sViewsWithIds.put(R.id.rl_rowrain_liangdu, 22);
        sViewsWithIds.put(R.id.currentlevetip, 23);
        sViewsWithIds.put(R.id.fl_rowrain_liangdu, 24);
        sViewsWithIds.put(R.id.centerbiao, 25);
        sViewsWithIds.put(R.id.lightleve, 26);
        sViewsWithIds.put(R.id.rl_rowrain_app, 27);
        sViewsWithIds.put(R.id.rl_gendenglight, 28);
        sViewsWithIds.put(R.id.cb_gendeng, 29);
        sViewsWithIds.put(R.id.rl_yinyuan, 30);
        sViewsWithIds.put(R.id.yinyuan, 31);
        sViewsWithIds.put(R.id.yinyuan_size, 32);
        sViewsWithIds.put(R.id.iv_download, 33);
        sViewsWithIds.put(R.id.rl_gujian, 34);
        sViewsWithIds.put(R.id.gujian, 35);
        sViewsWithIds.put(R.id.gujian_vision, 36);
        sViewsWithIds.put(R.id.gujianuploadtip, 37);
        sViewsWithIds.put(R.id.ll_hunxiang, 38);
        sViewsWithIds.put(R.id.hx_text, 39);
        sViewsWithIds.put(R.id.off, 40);
        sViewsWithIds.put(R.id.shinei, 41);
        sViewsWithIds.put(R.id.dating1, 42);
        sViewsWithIds.put(R.id.dating2, 43);
        sViewsWithIds.put(R.id.wutai, 44);
        sViewsWithIds.put(R.id.tv_hunxiang_power, 45);
        sViewsWithIds.put(R.id.sb_hunxiang_power, 46);
        sViewsWithIds.put(R.id.tv_num_hunxiang_power, 47);
        sViewsWithIds.put(R.id.tv_hechang, 48);
        sViewsWithIds.put(R.id.sb_hechang_power, 49);
        sViewsWithIds.put(R.id.tv_num_hechang_power, 50);
        sViewsWithIds.put(R.id.tv_bright, 51);
        sViewsWithIds.put(R.id.sb_bright, 52);
        sViewsWithIds.put(R.id.tv_num_bright, 53);
        sViewsWithIds.put(R.id.rl_junheng, 54);
        sViewsWithIds.put(R.id.jhq_text, 55);
    }
    // views
    @NonNull
    private final com.evrirex.playsing.databinding.TopViewBlackBinding mboundView0;
    /**
     * Root LinearLayout from slot 0. Its id is not in the table, so this class keeps its own
     * reference to it.
     */
    @NonNull
    private final LinearLayout mboundView01;
    // variables
    private long mDirtyFlags = -1L;

    /**
     * Entry point for an already inflated root. mapBindings fills the 56-slot array before the
     * private constructor reads from it.
     */
    public ActivityMyPianoBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 56, sIncludes, sViewsWithIds));
    }
    /**
     * A local field count of 0 means nothing is observed. Each index cast here must match its slot
     * in the table above.
     */
    private ActivityMyPianoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.CheckBox) bindings[29]
            , (android.widget.CheckBox) bindings[8]
            , (android.widget.ImageView) bindings[25]
            , (android.widget.TextView) bindings[23]
            , (android.widget.RadioButton) bindings[42]
            , (android.widget.RadioButton) bindings[43]
            , (android.widget.FrameLayout) bindings[24]
            , (android.widget.TextView) bindings[35]
            , (android.widget.TextView) bindings[36]
            , (android.widget.ImageView) bindings[37]
            , (android.widget.TextView) bindings[39]
            , (android.widget.ImageView) bindings[33]
            , (android.widget.TextView) bindings[55]
            , (android.widget.SeekBar) bindings[26]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[38]
            , (android.widget.RadioButton) bindings[40]
            , (android.widget.RadioButton) bindings[14]
            , (android.widget.RadioButton) bindings[15]
            , (android.widget.RadioButton) bindings[16]
            , (android.widget.RadioButton) bindings[17]
            , (android.widget.RadioButton) bindings[18]
            , (android.widget.RadioButton) bindings[19]
            , (android.widget.RadioButton) bindings[20]
            , (android.widget.RadioButton) bindings[21]
            , (com.evrirex.playsing.view.FlowRadioGroup) bindings[13]
            , (android.widget.RelativeLayout) bindings[28]
            , (android.widget.RelativeLayout) bindings[34]
            , (android.widget.RelativeLayout) bindings[54]
            , (android.widget.RelativeLayout) bindings[7]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.RelativeLayout) bindings[27]
            , (android.widget.RelativeLayout) bindings[22]
            , (android.widget.RelativeLayout) bindings[9]
            , (android.widget.RelativeLayout) bindings[10]
            , (android.widget.RelativeLayout) bindings[11]
            , (android.widget.RelativeLayout) bindings[30]
            , (android.widget.SeekBar) bindings[52]
            , (android.widget.SeekBar) bindings[49]
            , (android.widget.SeekBar) bindings[46]
            , (android.widget.RadioButton) bindings[41]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[51]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[48]
            , (android.widget.TextView) bindings[45]
            , (android.widget.TextView) bindings[53]
            , (android.widget.TextView) bindings[50]
            , (android.widget.TextView) bindings[47]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[12]
            , (android.widget.RadioButton) bindings[44]
            , (android.widget.TextView) bindings[31]
            , (android.widget.TextView) bindings[32]
            );
        // Slot 1 holds the included layout's binding object, not a View. setContainedBinding links
        // it so that this binding can drive its execution and lifecycle.
        this.mboundView0 = (com.evrirex.playsing.databinding.TopViewBlackBinding) bindings[1];
        setContainedBinding(this.mboundView0);
        this.mboundView01 = (android.widget.LinearLayout) bindings[0];
        // mapBindings has finished with the tree, so the root's plain tag is cleared.
        this.mboundView01.setTag(null);
        // Stores this binding on root so that a later lookup of the binding for the same view can
        // find it.
        setRootTag(root);
        // Marks everything dirty and schedules the first rebind, which also reaches the included
        // binding.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        mboundView0.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView0.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        mboundView0.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        executeBindingsOn(mboundView0);
    }
}
