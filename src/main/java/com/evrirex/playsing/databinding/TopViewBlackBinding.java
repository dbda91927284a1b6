/*
 * Declares the data binding type for the top_view_black layout, holding its back image, title and
 * right-hand text views and the ConstraintLayout root as final fields. Every inflate and bind
 * overload ends in ViewDataBinding's internal inflate or bind with a layout id and a binding
 * component, which build the concrete subclass. The overloads without a component use
 * DataBindingUtil's default one.
 */
package com.evrirex.playsing.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.evrirex.playsing.R;

public abstract class TopViewBlackBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ConstraintLayout rlTop;

  @NonNull
  public final TextView toolbarTitle;

  @NonNull
  public final TextView tvRight;

  /**
   * Protected, so only subclasses construct it. The view arguments are stored as given, and
   * _localFieldCount tells the base class how many observable fields the subclass tracks.
   */
  protected TopViewBlackBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivBack, ConstraintLayout rlTop, TextView toolbarTitle, TextView tvRight) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBack = ivBack;
    this.rlTop = rlTop;
    this.toolbarTitle = toolbarTitle;
    this.tvRight = tvRight;
  }

  @NonNull
  public static TopViewBlackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static TopViewBlackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.top_view_black into root when attachToRoot is true. It
    // returns the binding for the inflated layout, typed by the explicit generic argument.
    return ViewDataBinding.<TopViewBlackBinding>inflateInternal(inflater, R.layout.top_view_black, root, attachToRoot, component);
  }

  @NonNull
  public static TopViewBlackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static TopViewBlackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and never attaches, so the binding's root has no parent view
    // afterwards.
    return ViewDataBinding.<TopViewBlackBinding>inflateInternal(inflater, R.layout.top_view_black, null, false, component);
  }

  @NonNull
  public static TopViewBlackBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static TopViewBlackBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind resolves the binding for this layout id. The cast assumes the view was
    // inflated from top_view_black.
    return (TopViewBlackBinding)bind(component, view, R.layout.top_view_black);
  }
}
