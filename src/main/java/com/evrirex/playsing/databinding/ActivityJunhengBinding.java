/*
 * Declares the data-binding contract for the activity_junheng layout: four MLVerticalSeekBar
 * sliders, four TextViews and a nested TopViewBlackBinding for the toolbar. The class is abstract.
 * Its inflate and bind factories go through ViewDataBinding, which builds the concrete
 * ActivityJunhengBindingImpl and passes the views in this constructor's order. Overloads without a
 * component use DataBindingUtil's default component.
 */
package com.evrirex.playsing.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.evrirex.playsing.R;
import com.evrirex.playsing.view.MLVerticalSeekBar;

public abstract class ActivityJunhengBinding extends ViewDataBinding {

  @NonNull
  public final MLVerticalSeekBar eqdy;

  @NonNull
  public final MLVerticalSeekBar eqgy;

  @NonNull
  public final MLVerticalSeekBar eqzdy;

  @NonNull
  public final MLVerticalSeekBar eqzgy;

  @NonNull
  public final TextView teqdy;

  @NonNull
  public final TextView teqgy;

  @NonNull
  public final TextView teqzdy;

  @NonNull
  public final TextView teqzgy;

  /**
   * The included top_view_black layout is exposed as its own binding, not as a View, so its views
   * and pending bindings are reached through it.
   */
  @NonNull
  public final TopViewBlackBinding toolbar;

  /**
   * _localFieldCount is the number of observed fields the subclass tracks; the Impl passes 1, for
   * the toolbar.
   */
  protected ActivityJunhengBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MLVerticalSeekBar eqdy, MLVerticalSeekBar eqgy, MLVerticalSeekBar eqzdy,
      MLVerticalSeekBar eqzgy, TextView teqdy, TextView teqgy, TextView teqzdy, TextView teqzgy,
      TopViewBlackBinding toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.eqdy = eqdy;
    this.eqgy = eqgy;
    this.eqzdy = eqzdy;
    this.eqzgy = eqzgy;
    this.teqdy = teqdy;
    this.teqgy = teqgy;
    this.teqzdy = teqzdy;
    this.teqzgy = teqzgy;
    this.toolbar = toolbar;
  }

  @NonNull
  public static ActivityJunhengBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityJunhengBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and binds it through DataBindingUtil, attaching to root
    // only when attachToRoot is true.
    return ViewDataBinding.<ActivityJunhengBinding>inflateInternal(inflater, R.layout.activity_junheng, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityJunhengBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityJunhengBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the new root gets no parent layout params and is not attached.
    return ViewDataBinding.<ActivityJunhengBinding>inflateInternal(inflater, R.layout.activity_junheng, null, false, component);
  }

  public static ActivityJunhengBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityJunhengBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an already inflated view. The layout id passed here selects the binding class that is
    // built, so view should be the root of an activity_junheng tree for the cast to hold.
    return (ActivityJunhengBinding)bind(component, view, R.layout.activity_junheng);
  }
}
