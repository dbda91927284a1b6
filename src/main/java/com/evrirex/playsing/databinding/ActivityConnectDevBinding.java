/*
 * Declares the typed view fields of the activity_connect_dev data-binding layout and the static
 * entry points that create it. The runtime picks the concrete subclass from the layout id. Every
 * inflate and bind overload ends in ViewDataBinding.inflateInternal or bind with
 * R.layout.activity_connect_dev and casts the result to this type. Overloads without a component
 * argument use DataBindingUtil.getDefaultComponent(). The toolbar field is a nested binding for an
 * included layout rather than a plain view.
 */
package com.evrirex.playsing.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.evrirex.playsing.R;

public abstract class ActivityConnectDevBinding extends ViewDataBinding {
  @NonNull
  public final ImageView add;

  @NonNull
  public final ImageView add2;

  @NonNull
  public final CheckBox cbEle;

  @NonNull
  public final CheckBox cbTradition;

  @NonNull
  public final ImageView minus;

  @NonNull
  public final ImageView minus2;

  @NonNull
  public final TextView num;

  @NonNull
  public final TextView num2;

  @NonNull
  public final RelativeLayout rlEle;

  @NonNull
  public final RelativeLayout rlSensitivity;

  @NonNull
  public final RelativeLayout rlSensitivity2;

  @NonNull
  public final RelativeLayout rlTradition;

  /**
   * Binding of the included top_view_black layout; that layout's views are reached through this
   * object.
   */
  @NonNull
  public final TopViewBlackBinding toolbar;

  /**
   * _localFieldCount is the number of observed fields the subclass tracks; it is passed straight
   * to ViewDataBinding.
   */
  protected ActivityConnectDevBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView add, ImageView add2, CheckBox cbEle, CheckBox cbTradition, ImageView minus,
      ImageView minus2, TextView num, TextView num2, RelativeLayout rlEle,
      RelativeLayout rlSensitivity, RelativeLayout rlSensitivity2, RelativeLayout rlTradition,
      TopViewBlackBinding toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.add = add;
    this.add2 = add2;
    this.cbEle = cbEle;
    this.cbTradition = cbTradition;
    this.minus = minus;
    this.minus2 = minus2;
    this.num = num;
    this.num2 = num2;
    this.rlEle = rlEle;
    this.rlSensitivity = rlSensitivity;
    this.rlSensitivity2 = rlSensitivity2;
    this.rlTradition = rlTradition;
    this.toolbar = toolbar;
  }

  @NonNull
  public static ActivityConnectDevBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component set through DataBindingUtil, which is null when none was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityConnectDevBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // With attachToRoot true the inflated tree is added to root; the cast holds because the
    // runtime builds the subclass mapped to this layout.
    return (ActivityConnectDevBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_connect_dev, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ActivityConnectDevBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityConnectDevBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    return (ActivityConnectDevBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_connect_dev, null, false, bindingComponent);
  }

  @NonNull
  public static ActivityConnectDevBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityConnectDevBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    // The protected ViewDataBinding.bind finds the binding class for the layout id and returns it
    // untyped, hence the cast.
    return (ActivityConnectDevBinding)bind(bindingComponent, view, R.layout.activity_connect_dev);
  }
}
