/*
 * Holds typed references to the views of the activity_my_piano layout, so callers reach each
 * checkbox, seek bar, radio button, text and container through a field instead of looking it up by
 * id. The static inflate and bind factories pass the layout id and a binding component to
 * ViewDataBinding. ViewDataBinding builds the concrete subclass, and that subclass hands the found
 * views to the protected constructor. The fields are final and set once in that constructor, so a
 * binding keeps referring to the tree it was created from. inflate produces a fresh tree, while
 * bind wraps a tree that already exists.
 */
package com.evrirex.playsing.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.evrirex.playsing.R;
import com.evrirex.playsing.view.FlowRadioGroup;

/**
 * Abstract: instances come only from the static factories, which return a concrete subclass
 * implementing the rebinding methods of ViewDataBinding.
 */
public abstract class ActivityMyPianoBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox cbGendeng;

  @NonNull
  public final CheckBox cbKai;

  @NonNull
  public final ImageView centerbiao;

  @NonNull
  public final TextView currentlevetip;

  @NonNull
  public final RadioButton dating1;

  @NonNull
  public final RadioButton dating2;

  @NonNull
  public final FrameLayout flRowrainLiangdu;

  @NonNull
  public final TextView gujian;

  @NonNull
  public final TextView gujianVision;

  @NonNull
  public final ImageView gujianuploadtip;

  @NonNull
  public final TextView hxText;

  @NonNull
  public final ImageView ivDownload;

  @NonNull
  public final TextView jhqText;

  @NonNull
  public final SeekBar lightleve;

  @NonNull
  public final LinearLayout llConnectDev;

  @NonNull
  public final LinearLayout llHunxiang;

  @NonNull
  public final RadioButton off;

  @NonNull
  public final RadioButton rb1;

  @NonNull
  public final RadioButton rb2;

  @NonNull
  public final RadioButton rb3;

  @NonNull
  public final RadioButton rb4;

  @NonNull
  public final RadioButton rb5;

  @NonNull
  public final RadioButton rb6;

  @NonNull
  public final RadioButton rb7;

  @NonNull
  public final RadioButton rb8;

  @NonNull
  public final FlowRadioGroup rgSkin;

  @NonNull
  public final RelativeLayout rlGendenglight;

  @NonNull
  public final RelativeLayout rlGujian;

  @NonNull
  public final RelativeLayout rlJunheng;

  @NonNull
  public final RelativeLayout rlKaiguan;

  @NonNull
  public final RelativeLayout rlQuietSet1;

  @NonNull
  public final RelativeLayout rlRowrainApp;

  @NonNull
  public final RelativeLayout rlRowrainLiangdu;

  @NonNull
  public final RelativeLayout rlRowrainLight;

  @NonNull
  public final RelativeLayout rlRowrainStart;

  @NonNull
  public final RelativeLayout rlSkin;

  @NonNull
  public final RelativeLayout rlYinyuan;

  @NonNull
  public final SeekBar sbBright;

  @NonNull
  public final SeekBar sbHechangPower;

  @NonNull
  public final SeekBar sbHunxiangPower;

  @NonNull
  public final RadioButton shinei;

  @NonNull
  public final TextView tvBianhao;

  @NonNull
  public final TextView tvBright;

  @NonNull
  public final TextView tvCopy;

  @NonNull
  public final TextView tvHechang;

  @NonNull
  public final TextView tvHunxiangPower;

  @NonNull
  public final TextView tvNumBright;

  @NonNull
  public final TextView tvNumHechangPower;

  @NonNull
  public final TextView tvNumHunxiangPower;

  @NonNull
  public final TextView tvPianoid;

  @NonNull
  public final TextView tvSkin;

  @NonNull
  public final RadioButton wutai;

  @NonNull
  public final TextView yinyuan;

  @NonNull
  public final TextView yinyuanSize;

  /**
   * Each argument is stored unchanged in the field of the same name. Callers must pass views in
   * exactly this order: many neighbouring parameters share a type, so a swap would still compile
   * but point fields at the wrong views. _localFieldCount goes to the superclass, which sizes its
   * tracking of observable fields from it.
   */
  protected ActivityMyPianoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckBox cbGendeng, CheckBox cbKai, ImageView centerbiao, TextView currentlevetip,
      RadioButton dating1, RadioButton dating2, FrameLayout flRowrainLiangdu, TextView gujian,
      TextView gujianVision, ImageView gujianuploadtip, TextView hxText, ImageView ivDownload,
      TextView jhqText, SeekBar lightleve, LinearLayout llConnectDev, LinearLayout llHunxiang,
      RadioButton off, RadioButton rb1, RadioButton rb2, RadioButton rb3, RadioButton rb4,
      RadioButton rb5, RadioButton rb6, RadioButton rb7, RadioButton rb8, FlowRadioGroup rgSkin,
      RelativeLayout rlGendenglight, RelativeLayout rlGujian, RelativeLayout rlJunheng,
      RelativeLayout rlKaiguan, RelativeLayout rlQuietSet1, RelativeLayout rlRowrainApp,
      RelativeLayout rlRowrainLiangdu, RelativeLayout rlRowrainLight, RelativeLayout rlRowrainStart,
      RelativeLayout rlSkin, RelativeLayout rlYinyuan, SeekBar sbBright, SeekBar sbHechangPower,
      SeekBar sbHunxiangPower, RadioButton shinei, TextView tvBianhao, TextView tvBright,
      TextView tvCopy, TextView tvHechang, TextView tvHunxiangPower, TextView tvNumBright,
      TextView tvNumHechangPower, TextView tvNumHunxiangPower, TextView tvPianoid, TextView tvSkin,
      RadioButton wutai, TextView yinyuan, TextView yinyuanSize) {
    // The superclass must be constructed first because it records the component and root view that
    // later rebinding relies on.
    super(_bindingComponent, _root, _localFieldCount);
    this.cbGendeng = cbGendeng;
    this.cbKai = cbKai;
    this.centerbiao = centerbiao;
    this.currentlevetip = currentlevetip;
    this.dating1 = dating1;
    this.dating2 = dating2;
    this.flRowrainLiangdu = flRowrainLiangdu;
    this.gujian = gujian;
    this.gujianVision = gujianVision;
    this.gujianuploadtip = gujianuploadtip;
    this.hxText = hxText;
    this.ivDownload = ivDownload;
    this.jhqText = jhqText;
    this.lightleve = lightleve;
    this.llConnectDev = llConnectDev;
    this.llHunxiang = llHunxiang;
    this.off = off;
    this.rb1 = rb1;
    this.rb2 = rb2;
    this.rb3 = rb3;
    this.rb4 = rb4;
    this.rb5 = rb5;
    this.rb6 = rb6;
    this.rb7 = rb7;
    this.rb8 = rb8;
    this.rgSkin = rgSkin;
    this.rlGendenglight = rlGendenglight;
    this.rlGujian = rlGujian;
    this.rlJunheng = rlJunheng;
    this.rlKaiguan = rlKaiguan;
    this.rlQuietSet1 = rlQuietSet1;
    this.rlRowrainApp = rlRowrainApp;
    this.rlRowrainLiangdu = rlRowrainLiangdu;
    this.rlRowrainLight = rlRowrainLight;
    this.rlRowrainStart = rlRowrainStart;
    this.rlSkin = rlSkin;
    this.rlYinyuan = rlYinyuan;
    this.sbBright = sbBright;
    this.sbHechangPower = sbHechangPower;
    this.sbHunxiangPower = sbHunxiangPower;
    this.shinei = shinei;
    this.tvBianhao = tvBianhao;
    this.tvBright = tvBright;
    this.tvCopy = tvCopy;
    this.tvHechang = tvHechang;
    this.tvHunxiangPower = tvHunxiangPower;
    this.tvNumBright = tvNumBright;
    this.tvNumHechangPower = tvNumHechangPower;
    this.tvNumHunxiangPower = tvNumHunxiangPower;
    this.tvPianoid = tvPianoid;
    this.tvSkin = tvSkin;
    this.wutai = wutai;
    this.yinyuan = yinyuan;
    this.yinyuanSize = yinyuanSize;
  }

  /**
   * Uses the app-wide default component from DataBindingUtil. With attachToRoot true the new tree
   * is added to root. With false and a non-null root, root only supplies layout parameters.
   */
  @NonNull
  public static ActivityMyPianoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Every inflate overload ends here. inflateInternal inflates activity_my_piano and returns the
   * binding matching that layout, typed as this abstract class.
   */
  @NonNull
  @Deprecated
  public static ActivityMyPianoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityMyPianoBinding>inflateInternal(inflater, R.layout.activity_my_piano, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the returned root carries no layout parameters until it is added
   * to a container.
   */
  @NonNull
  public static ActivityMyPianoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMyPianoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The null parent and false match the single-argument inflate; only the component is
    // caller-supplied.
    return ViewDataBinding.<ActivityMyPianoBinding>inflateInternal(inflater, R.layout.activity_my_piano, null, false, component);
  }

  /**
   * Wraps a view already inflated from this layout rather than creating a new tree.
   */
  public static ActivityMyPianoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMyPianoBinding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding.bind resolves the binding for view by layout id; the cast assumes view is
    // the root of activity_my_piano.
    return (ActivityMyPianoBinding)bind(component, view, R.layout.activity_my_piano);
  }
}
