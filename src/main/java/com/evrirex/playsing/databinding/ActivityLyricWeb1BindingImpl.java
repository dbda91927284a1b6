/*
 * Concrete binding for activity_lyric_web1. At construction it walks the inflated tree once,
 * collects 24 views into an array by fixed slot, and passes them to ActivityLyricWeb1Binding. A
 * single dirty-flag word, read and written under a lock on the instance, records whether a rebind
 * is pending. invalidateAll sets it and schedules a rebind, and executeBindings only clears it and
 * sets no view property.
 */
package com.evrirex.playsing.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.evrirex.playsing.R;

public class ActivityLyricWeb1BindingImpl extends ActivityLyricWeb1Binding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rootView, 1);
        sViewsWithIds.put(R.id.webView_lyric, 2);
        sViewsWithIds.put(R.id.rl_toolbar, 3);
        sViewsWithIds.put(R.id.title, 4);
        sViewsWithIds.put(R.id.subtitle, 5);
        sViewsWithIds.put(R.id.iv_back, 6);
        sViewsWithIds.put(R.id.tv_more, 7);
        sViewsWithIds.put(R.id.tv_help, 8);
        sViewsWithIds.put(R.id.tv_option, 9);
        sViewsWithIds.put(R.id.ll_chonglai, 10);
        sViewsWithIds.put(R.id.zouni, 11);
        sViewsWithIds.put(R.id.tancuo, 12);
        sViewsWithIds.put(R.id.zouni1, 13);
        sViewsWithIds.put(R.id.tancuo1, 14);
        sViewsWithIds.put(R.id.iv_kaka, 15);
        sViewsWithIds.put(R.id.ll_daochang, 16);
        sViewsWithIds.put(R.id.tv_daochang, 17);
        sViewsWithIds.put(R.id.tv_xuanlv, 18);
        sViewsWithIds.put(R.id.ll_switch_content, 19);
        sViewsWithIds.put(R.id.ll_switch_content1, 20);
        sViewsWithIds.put(R.id.indicator, 21);
        sViewsWithIds.put(R.id.vp_content, 22);
        sViewsWithIds.put(R.id.fl_feedback, 23);
    }

    public ActivityLyricWeb1BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size 24 covers slots 0 through 23, that is, the 23 mapped ids plus slot 0;
        // sIncludes is null, so no included layouts are resolved.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
    }
    private ActivityLyricWeb1BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent constructor's parameter order, not slot order. A slot
        // holding a view of another type throws ClassCastException here, and two swapped slots of
        // the same type would silently bind the wrong view.
        super(bindingComponent, root, 0
            , (com.evrirex.playsing.view.CustomDrawerLayout) bindings[0]
            , (android.widget.FrameLayout) bindings[23]
            , (net.lucode.hackware.magicindicator.MagicIndicator) bindings[21]
            , (android.widget.ImageView) bindings[6]
            , (pl.droidsonroids.gif.GifImageView) bindings[15]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[16]
            , (com.evrirex.playsing.utils.CustomLinearLayout) bindings[19]
            , (com.evrirex.playsing.utils.CustomLinearLayout) bindings[20]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.FrameLayout) bindings[1]
            , (android.widget.TextView) bindings[5]
            , (android.widget.Button) bindings[12]
            , (android.widget.Button) bindings[14]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[17]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.TextView) bindings[18]
            , (androidx.viewpager.widget.ViewPager) bindings[22]
            , (android.webkit.WebView) bindings[2]
            , (android.widget.Button) bindings[11]
            , (android.widget.Button) bindings[13]
            );
        // Clears the tag on the drawerLayout view; setRootTag then stores this binding on the root
        // so the library can find it from the view later.
        this.drawerLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value marks a rebind as pending; requestRebind is called after
                // leaving the lock.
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
        // Returns false because no fields are observed, matching the 0 field count passed to the
        // parent.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
