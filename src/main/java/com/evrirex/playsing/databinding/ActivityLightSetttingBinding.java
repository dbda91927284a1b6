/*
 * Declares the data-binding contract for the activity_light_settting layout, which exposes
 * nineteen views. These are four checkboxes, two seek bars, two FrameLayouts, four
 * RelativeLayouts, six TextViews and the included toolbar binding. The class is abstract. Its
 * inflate and bind factories go through ViewDataBinding, which builds
 * ActivityLightSetttingBindingImpl and passes each view to the constructor in parameter order.
 * Overloads without a component fall back to DataBindingUtil's default component.
 */
package com.evrirex.playsing.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.evrirex.playsing.R;

public abstract class ActivityLightSetttingBinding extends ViewDataBinding {

  @NonNull
  public final CheckBox cbAbove;

  @NonNull
  public final CheckBox cbDown;

  @NonNull
  public final CheckBox cbLong;

  @NonNull
  public final CheckBox cbSaoguang;

  @NonNull
  public final FrameLayout flRowrainLiangdu;

  @NonNull
  public final FrameLayout flRowrainLiangdu1;

  @NonNull
  public final SeekBar lightleve;

  @NonNull
  public final SeekBar lightleve2;

  @NonNull
  public final RelativeLayout rlRowrainLiangdu;

  @NonNull
  public final RelativeLayout rlRowrainLiangduAbove;

  @NonNull
  public final RelativeLayout rlRowrainLiangduDown;

  @NonNull
  public final RelativeLayout rlRowrainSaoguang;

  @NonNull
  public final TextView titleAbove;

  @NonNull
  public final TextView titleBlow;

  /**
   * The included top_view_black layout is held as its own binding rather than as a View.
   */
  @NonNull
  public final TopViewBlackBinding toolbar;

  @NonNull
  public final TextView tvQiang;

  @NonNull
  public final TextView tvQiang2;

  @NonNull
  public final TextView tvRuo;

  @NonNull
  public final TextView tvRuo2;

  /**
   * Parameters follow field declaration order, not layout order. The Impl must pass views in
   * exactly this order, because many share a type and a swapped pair would still compile.
   */
  protected ActivityLightSetttingBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CheckBox cbAbove, CheckBox cbDown, CheckBox cbLong, CheckBox cbSaoguang,
      FrameLayout flRowrainLiangdu, FrameLayout flRowrainLiangdu1, SeekBar lightleve,
      SeekBar lightleve2, RelativeLayout rlRowrainLiangdu, RelativeLayout rlRowrainLiangduAbove,
      RelativeLayout rlRowrainLiangduDown, RelativeLayout rlRowrainSaoguang, TextView titleAbove,
      TextView titleBlow, TopViewBlackBinding toolbar, TextView tvQiang, TextView tvQiang2,
      TextView tvRuo, TextView tvRuo2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cbAbove = cbAbove;
    this.cbDown = cbDown;
    this.cbLong = cbLong;
    this.cbSaoguang = cbSaoguang;
    this.flRowrainLiangdu = flRowrainLiangdu;
    this.flRowrainLiangdu1 = flRowrainLiangdu1;
    this.lightleve = lightleve;
    this.lightleve2 = lightleve2;
    this.rlRowrainLiangdu = rlRowrainLiangdu;
    this.rlRowrainLiangduAbove = rlRowrainLiangduAbove;
    this.rlRowrainLiangduDown = rlRowrainLiangduDown;
    this.rlRowrainSaoguang = rlRowrainSaoguang;
    this.titleAbove = titleAbove;
    this.titleBlow = titleBlow;
    this.toolbar = toolbar;
    this.tvQiang = tvQiang;
    this.tvQiang2 = tvQiang2;
    this.tvRuo = tvRuo;
    this.tvRuo2 = tvRuo2;
  }

  @NonNull
  public static ActivityLightSetttingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Non-deprecated entry point that supplies the default component before inflating.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityLightSetttingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates activity_light_settting and binds it; the view joins root only when
    // attachToRoot is true.
    return ViewDataBinding.<ActivityLightSetttingBinding>inflateInternal(inflater, R.layout.activity_light_settting, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityLightSetttingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityLightSetttingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the root gets no parent layout params and is never attached.
    return ViewDataBinding.<ActivityLightSetttingBinding>inflateInternal(inflater, R.layout.activity_light_settting, null, false, component);
  }

  public static ActivityLightSetttingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityLightSetttingBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the binding lookup which class to build, so view should be the root of
    // an inflated activity_light_settting tree for this cast to hold.
    return (ActivityLightSetttingBinding)bind(component, view, R.layout.activity_light_settting);
  }
}
