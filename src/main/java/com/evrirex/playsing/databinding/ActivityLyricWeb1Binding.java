/*
 * Gives typed access to the views of the activity_lyric_web1 layout through the data binding
 * library. The static inflate and bind methods have the library build a binding for that layout
 * and return it cast to this type. They use the default DataBindingComponent unless a component is
 * passed in. The concrete view lookup happens in ActivityLyricWeb1BindingImpl and
 * ActivityLyricWeb1BindingLargeImpl, which hand each view to the protected constructor, where
 * every final field is set once.
 */
package com.evrirex.playsing.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.evrirex.playsing.R;
import com.evrirex.playsing.utils.CustomLinearLayout;
import com.evrirex.playsing.view.CustomDrawerLayout;

import net.lucode.hackware.magicindicator.MagicIndicator;

import pl.droidsonroids.gif.GifImageView;

public abstract class ActivityLyricWeb1Binding extends ViewDataBinding {
  @NonNull
  public final CustomDrawerLayout drawerLayout;

  @NonNull
  public final FrameLayout flFeedback;

  @NonNull
  public final MagicIndicator indicator;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final GifImageView ivKaka;

  @NonNull
  public final LinearLayout llChonglai;

  @NonNull
  public final LinearLayout llDaochang;

  @NonNull
  public final CustomLinearLayout llSwitchContent;

  @NonNull
  public final CustomLinearLayout llSwitchContent1;

  @NonNull
  public final RelativeLayout rlToolbar;

  /**
   * Despite the name, this is the FrameLayout with id rootView, not the binding's root; getRoot
   * returns the root view given to the constructor instead.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final Button tancuo;

  @NonNull
  public final Button tancuo1;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView tvDaochang;

  @NonNull
  public final ImageView tvHelp;

  @NonNull
  public final ImageView tvMore;

  @NonNull
  public final ImageView tvOption;

  @NonNull
  public final TextView tvXuanlv;

  @NonNull
  public final ViewPager vpContent;

  @NonNull
  public final WebView webViewLyric;

  @NonNull
  public final Button zouni;

  @NonNull
  public final Button zouni1;

  protected ActivityLyricWeb1Binding(Object _bindingComponent, View _root, int _localFieldCount,
      CustomDrawerLayout drawerLayout, FrameLayout flFeedback, MagicIndicator indicator,
      ImageView ivBack, GifImageView ivKaka, LinearLayout llChonglai, LinearLayout llDaochang,
      CustomLinearLayout llSwitchContent, CustomLinearLayout llSwitchContent1,
      RelativeLayout rlToolbar, FrameLayout rootView, TextView subtitle, Button tancuo,
      Button tancuo1, TextView title, TextView tvDaochang, ImageView tvHelp, ImageView tvMore,
      ImageView tvOption, TextView tvXuanlv, ViewPager vpContent, WebView webViewLyric, Button zouni,
      Button zouni1) {
    super(_bindingComponent, _root, _localFieldCount);
    this.drawerLayout = drawerLayout;
    this.flFeedback = flFeedback;
    this.indicator = indicator;
    this.ivBack = ivBack;
    this.ivKaka = ivKaka;
    this.llChonglai = llChonglai;
    this.llDaochang = llDaochang;
    this.llSwitchContent = llSwitchContent;
    this.llSwitchContent1 = llSwitchContent1;
    this.rlToolbar = rlToolbar;
    this.rootView = rootView;
    this.subtitle = subtitle;
    this.tancuo = tancuo;
    this.tancuo1 = tancuo1;
    this.title = title;
    this.tvDaochang = tvDaochang;
    this.tvHelp = tvHelp;
    this.tvMore = tvMore;
    this.tvOption = tvOption;
    this.tvXuanlv = tvXuanlv;
    this.vpContent = vpContent;
    this.webViewLyric = webViewLyric;
    this.zouni = zouni;
    this.zouni1 = zouni1;
  }

  @NonNull
  public static ActivityLyricWeb1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the component DataBindingUtil holds as its default, which is null unless the app set
    // one; root and attachToRoot act as in LayoutInflater.inflate.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityLyricWeb1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout by its resource id and returns the binding created for
    // it, typed by the explicit type argument.
    return ViewDataBinding.<ActivityLyricWeb1Binding>inflateInternal(inflater, R.layout.activity_lyric_web1, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityLyricWeb1Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the caller must place the returned root in a
    // hierarchy itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityLyricWeb1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityLyricWeb1Binding>inflateInternal(inflater, R.layout.activity_lyric_web1, null, false, component);
  }

  public static ActivityLyricWeb1Binding bind(@NonNull View view) {
    // Wraps a view that is already inflated instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityLyricWeb1Binding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the library which binding to build for the view; the cast narrows the
    // result to this type.
    return (ActivityLyricWeb1Binding)bind(component, view, R.layout.activity_lyric_web1);
  }
}
