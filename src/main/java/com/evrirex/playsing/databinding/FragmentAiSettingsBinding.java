/*
 * Holds typed references to the child views of the fragment_ai_settings layout, so callers reach
 * the settings controls without doing their own lookups. The two inflate overloads build the view
 * tree from that layout and pass its root to bind. bind finds each required child by id and hands
 * them all to the private constructor. bind can also be called directly on a tree inflated
 * elsewhere. A binding returned by bind has every field set, and the root LinearLayout is stored
 * twice: once for getRoot and once as the public rootView field.
 */
package com.evrirex.playsing.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evrirex.playsing.R;
import com.evrirex.playsing.view.CustomRecyclerView;
import com.evrirex.playsing.view.CustomSeekBar;

/**
 * Every field is final and is set once by the private constructor, so a binding never changes
 * which views it points to.
 */
public final class FragmentAiSettingsBinding implements ViewBinding {
  /**
   * The reference returned by getRoot. bind passes the same LinearLayout here and to the public
   * rootView field.
   */
  @NonNull
  private final LinearLayout rootView_;

  @NonNull
  public final ImageView add;

  @NonNull
  public final CheckBox cbAnimRainbow;

  @NonNull
  public final CheckBox cbBanchan;

  @NonNull
  public final CheckBox cbGuji;

  @NonNull
  public final CheckBox cbHexian;

  @NonNull
  public final CheckBox cbXuanlv;

  @NonNull
  public final View divide1;

  @NonNull
  public final View divide2;

  @NonNull
  public final LinearLayout llYidiao;

  @NonNull
  public final ImageView minus;

  @NonNull
  public final TextView num;

  @NonNull
  public final RadioButton rb1;

  @NonNull
  public final RadioButton rb2;

  @NonNull
  public final RadioButton rb3;

  @NonNull
  public final RadioButton rb4;

  @NonNull
  public final RadioGroup rgNandu;

  @NonNull
  public final RelativeLayout rlDelay;

  @NonNull
  public final RelativeLayout rlYidiao;

  /**
   * The same LinearLayout as rootView_, exposed publicly. It is not looked up by id; it is taken
   * from the view passed to bind.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RelativeLayout sAnimRainbow;

  @NonNull
  public final RelativeLayout sAnimStyle;

  @NonNull
  public final RelativeLayout sAnimTiaosu;

  @NonNull
  public final RelativeLayout sAnimYidiao;

  @NonNull
  public final RelativeLayout sBanchang;

  @NonNull
  public final RelativeLayout sDelay;

  @NonNull
  public final RelativeLayout sHexian;

  @NonNull
  public final RelativeLayout sNandu;

  @NonNull
  public final RelativeLayout sXuanlv;

  @NonNull
  public final CustomSeekBar sbSpeed;

  @NonNull
  public final CustomRecyclerView tagGuji;

  @NonNull
  public final CustomRecyclerView tagJiezou;

  @NonNull
  public final CustomRecyclerView tagRecyclerView;

  @NonNull
  public final TextView tvBpm;

  @NonNull
  public final TextView tvGujiTitle;

  @NonNull
  public final TextView tvJiezouTitle;

  @NonNull
  public final TextView tvSpeedHigh;

  @NonNull
  public final TextView tvSpeedLow;

  @NonNull
  public final TextView tvStyleTitle;

  @NonNull
  public final TextView tvTiaosuSubTitle;

  @NonNull
  public final TextView tvTiaosuTitle;

  @NonNull
  public final TextView tvYidiaoSubTitle;

  @NonNull
  public final TextView tvYidiaoTitle;

  @NonNull
  public final TextView txDelay;

  @NonNull
  public final TextView txMs;

  /**
   * Private, so instances come only from bind, which has already checked that each argument is
   * non-null. Argument order must match the field list, because views of the same type, such as
   * the many TextViews, would otherwise be swapped without any error.
   */
  private FragmentAiSettingsBinding(@NonNull LinearLayout rootView_, @NonNull ImageView add,
      @NonNull CheckBox cbAnimRainbow, @NonNull CheckBox cbBanchan, @NonNull CheckBox cbGuji,
      @NonNull CheckBox cbHexian, @NonNull CheckBox cbXuanlv, @NonNull View divide1,
      @NonNull View divide2, @NonNull LinearLayout llYidiao, @NonNull ImageView minus,
      @NonNull TextView num, @NonNull RadioButton rb1, @NonNull RadioButton rb2,
      @NonNull RadioButton rb3, @NonNull RadioButton rb4, @NonNull RadioGroup rgNandu,
      @NonNull RelativeLayout rlDelay, @NonNull RelativeLayout rlYidiao,
      @NonNull LinearLayout rootView, @NonNull RelativeLayout sAnimRainbow,
      @NonNull RelativeLayout sAnimStyle, @NonNull RelativeLayout sAnimTiaosu,
      @NonNull RelativeLayout sAnimYidiao, @NonNull RelativeLayout sBanchang,
      @NonNull RelativeLayout sDelay, @NonNull RelativeLayout sHexian,
      @NonNull RelativeLayout sNandu, @NonNull RelativeLayout sXuanlv,
      @NonNull CustomSeekBar sbSpeed, @NonNull CustomRecyclerView tagGuji,
      @NonNull CustomRecyclerView tagJiezou, @NonNull CustomRecyclerView tagRecyclerView,
      @NonNull TextView tvBpm, @NonNull TextView tvGujiTitle, @NonNull TextView tvJiezouTitle,
      @NonNull TextView tvSpeedHigh, @NonNull TextView tvSpeedLow, @NonNull TextView tvStyleTitle,
      @NonNull TextView tvTiaosuSubTitle, @NonNull TextView tvTiaosuTitle,
      @NonNull TextView tvYidiaoSubTitle, @NonNull TextView tvYidiaoTitle,
      @NonNull TextView txDelay, @NonNull TextView txMs) {
    this.rootView_ = rootView_;
    this.add = add;
    this.cbAnimRainbow = cbAnimRainbow;
    this.cbBanchan = cbBanchan;
    this.cbGuji = cbGuji;
    this.cbHexian = cbHexian;
    this.cbXuanlv = cbXuanlv;
    this.divide1 = divide1;
    this.divide2 = divide2;
    this.llYidiao = llYidiao;
    this.minus = minus;
    this.num = num;
    this.rb1 = rb1;
    this.rb2 = rb2;
    this.rb3 = rb3;
    this.rb4 = rb4;
    this.rgNandu = rgNandu;
    this.rlDelay = rlDelay;
    this.rlYidiao = rlYidiao;
    this.rootView = rootView;
    this.sAnimRainbow = sAnimRainbow;
    this.sAnimStyle = sAnimStyle;
    this.sAnimTiaosu = sAnimTiaosu;
    this.sAnimYidiao = sAnimYidiao;
    this.sBanchang = sBanchang;
    this.sDelay = sDelay;
    this.sHexian = sHexian;
    this.sNandu = sNandu;
    this.sXuanlv = sXuanlv;
    this.sbSpeed = sbSpeed;
    this.tagGuji = tagGuji;
    this.tagJiezou = tagJiezou;
    this.tagRecyclerView = tagRecyclerView;
    this.tvBpm = tvBpm;
    this.tvGujiTitle = tvGujiTitle;
    this.tvJiezouTitle = tvJiezouTitle;
    this.tvSpeedHigh = tvSpeedHigh;
    this.tvSpeedLow = tvSpeedLow;
    this.tvStyleTitle = tvStyleTitle;
    this.tvTiaosuSubTitle = tvTiaosuSubTitle;
    this.tvTiaosuTitle = tvTiaosuTitle;
    this.tvYidiaoSubTitle = tvYidiaoSubTitle;
    this.tvYidiaoTitle = tvYidiaoTitle;
    this.txDelay = txDelay;
    this.txMs = txMs;
  }

  /**
   * Returns the layout root, the same object as the public rootView field.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView_;
  }

  /**
   * Inflates with no parent and does not attach, so the root's layout_ attributes from XML get no
   * LayoutParams. Use the three-argument overload when a parent is known.
   */
  @NonNull
  public static FragmentAiSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing parent lets LayoutInflater build the root's LayoutParams from it, even though
   * inflation itself never attaches. When attachToParent is true, parent must be non-null, because
   * addView is then called on it directly.
   */
  @NonNull
  public static FragmentAiSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_ai_settings, parent, false);
    // Attaching here, rather than through inflate's own flag, keeps the inflate call returning the
    // layout root that bind needs. With attachToRoot set to true, inflate would return the parent
    // instead.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view whose tree came from fragment_ai_settings. rootView must itself be a
   * LinearLayout and hold every required id below it; otherwise the call throws instead of
   * returning a partial binding.
   */
  @NonNull
  public static FragmentAiSettingsBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block and is reported by its resource name.
    int id;
    // id is overwritten just before each lookup, so after a break it still holds the id that
    // failed. The lookups stop at the first missing view, so only that one is reported even when
    // several are absent. The block's last statement returns, so the code after it runs only after
    // a break.
    missingId: {
      id = R.id.add;
      // findChildViewById is generic in its return type, so this assignment casts the found view.
      // A view with this id but of another class throws ClassCastException here instead of being
      // reported as missing.
      ImageView add = ViewBindings.findChildViewById(rootView, id);
      if (add == null) {
        break missingId;
      }

      id = R.id.cb_anim_rainbow;
      CheckBox cbAnimRainbow = ViewBindings.findChildViewById(rootView, id);
      if (cbAnimRainbow == null) {
        break missingId;
      }

      id = R.id.cb_banchan;
      CheckBox cbBanchan = ViewBindings.findChildViewById(rootView, id);
      if (cbBanchan == null) {
        break missingId;
      }

      id = R.id.cb_guji;
      CheckBox cbGuji = ViewBindings.findChildViewById(rootView, id);
      if (cbGuji == null) {
        break missingId;
      }

      id = R.id.cb_hexian;
      CheckBox cbHexian = ViewBindings.findChildViewById(rootView, id);
      if (cbHexian == null) {
        break missingId;
      }

      id = R.id.cb_xuanlv;
      CheckBox cbXuanlv = ViewBindings.findChildViewById(rootView, id);
      if (cbXuanlv == null) {
        break missingId;
      }

      id = R.id.divide1;
      // Declared as a plain View, so a view of any class with this id is accepted.
      View divide1 = ViewBindings.findChildViewById(rootView, id);
      if (divide1 == null) {
        break missingId;
      }

      id = R.id.divide2;
      View divide2 = ViewBindings.findChildViewById(rootView, id);
      if (divide2 == null) {
        break missingId;
      }

      id = R.id.ll_yidiao;
      LinearLayout llYidiao = ViewBindings.findChildViewById(rootView, id);
      if (llYidiao == null) {
        break missingId;
      }

      id = R.id.minus;
      ImageView minus = ViewBindings.findChildViewById(rootView, id);
      if (minus == null) {
        break missingId;
      }

      id = R.id.num;
      TextView num = ViewBindings.findChildViewById(rootView, id);
      if (num == null) {
        break missingId;
      }

      id = R.id.rb1;
      RadioButton rb1 = ViewBindings.findChildViewById(rootView, id);
      if (rb1 == null) {
        break missingId;
      }

      id = R.id.rb2;
      RadioButton rb2 = ViewBindings.findChildViewById(rootView, id);
      if (rb2 == null) {
        break missingId;
      }

      id = R.id.rb3;
      RadioButton rb3 = ViewBindings.findChildViewById(rootView, id);
      if (rb3 == null) {
        break missingId;
      }

      id = R.id.rb4;
      RadioButton rb4 = ViewBindings.findChildViewById(rootView, id);
      if (rb4 == null) {
        break missingId;
      }

      id = R.id.rg_nandu;
      RadioGroup rgNandu = ViewBindings.findChildViewById(rootView, id);
      if (rgNandu == null) {
        break missingId;
      }

      id = R.id.rl_delay;
      RelativeLayout rlDelay = ViewBindings.findChildViewById(rootView, id);
      if (rlDelay == null) {
        break missingId;
      }

      id = R.id.rl_yidiao;
      RelativeLayout rlYidiao = ViewBindings.findChildViewById(rootView, id);
      if (rlYidiao == null) {
        break missingId;
      }

      // The root is cast directly rather than looked up by id. A layout whose root is not a
      // LinearLayout throws ClassCastException at this point, after the earlier lookups have
      // already succeeded.
      LinearLayout rootLayout = (LinearLayout) rootView;

      id = R.id.s_anim_rainbow;
      RelativeLayout sAnimRainbow = ViewBindings.findChildViewById(rootView, id);
      if (sAnimRainbow == null) {
        break missingId;
      }

      id = R.id.s_anim_style;
      RelativeLayout sAnimStyle = ViewBindings.findChildViewById(rootView, id);
      if (sAnimStyle == null) {
        break missingId;
      }

      id = R.id.s_anim_tiaosu;
      RelativeLayout sAnimTiaosu = ViewBindings.findChildViewById(rootView, id);
      if (sAnimTiaosu == null) {
        break missingId;
      }

      id = R.id.s_anim_yidiao;
      RelativeLayout sAnimYidiao = ViewBindings.findChildViewById(rootView, id);
      if (sAnimYidiao == null) {
        break missingId;
      }

      id = R.id.s_banchang;
      RelativeLayout sBanchang = ViewBindings.findChildViewById(rootView, id);
      if (sBanchang == null) {
        break missingId;
      }

      id = R.id.s_delay;
      RelativeLayout sDelay = ViewBindings.findChildViewById(rootView, id);
      if (sDelay == null) {
        break missingId;
      }

      id = R.id.s_hexian;
      RelativeLayout sHexian = ViewBindings.findChildViewById(rootView, id);
      if (sHexian == null) {
        break missingId;
      }

      id = R.id.s_nandu;
      RelativeLayout sNandu = ViewBindings.findChildViewById(rootView, id);
      if (sNandu == null) {
        break missingId;
      }

      id = R.id.s_xuanlv;
      RelativeLayout sXuanlv = ViewBindings.findChildViewById(rootView, id);
      if (sXuanlv == null) {
        break missingId;
      }

      id = R.id.sb_speed;
      // This lookup and the CustomRecyclerView lookups below follow the same rule: the view found
      // for the id must be that custom class or a subclass of it.
      CustomSeekBar sbSpeed = ViewBindings.findChildViewById(rootView, id);
      if (sbSpeed == null) {
        break missingId;
      }

      id = R.id.tag_guji;
      CustomRecyclerView tagGuji = ViewBindings.findChildViewById(rootView, id);
      if (tagGuji == null) {
        break missingId;
      }

      id = R.id.tag_jiezou;
      CustomRecyclerView tagJiezou = ViewBindings.findChildViewById(rootView, id);
      if (tagJiezou == null) {
        break missingId;
      }

      id = R.id.tagRecyclerView;
      CustomRecyclerView tagRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (tagRecyclerView == null) {
        break missingId;
      }

      id = R.id.tv_bpm;
      TextView tvBpm = ViewBindings.findChildViewById(rootView, id);
      if (tvBpm == null) {
        break missingId;
      }

      id = R.id.tv_guji_title;
      TextView tvGujiTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvGujiTitle == null) {
        break missingId;
      }

      id = R.id.tv_jiezou_title;
      TextView tvJiezouTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvJiezouTitle == null) {
        break missingId;
      }

      id = R.id.tv_speed_high;
      TextView tvSpeedHigh = ViewBindings.findChildViewById(rootView, id);
      if (tvSpeedHigh == null) {
        break missingId;
      }

      id = R.id.tv_speed_low;
      TextView tvSpeedLow = ViewBindings.findChildViewById(rootView, id);
      if (tvSpeedLow == null) {
        break missingId;
      }

      id = R.id.tv_style_title;
      TextView tvStyleTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvStyleTitle == null) {
        break missingId;
      }

      id = R.id.tv_tiaosu_sub_title;
      TextView tvTiaosuSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTiaosuSubTitle == null) {
        break missingId;
      }

      id = R.id.tv_tiaosu_title;
      TextView tvTiaosuTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTiaosuTitle == null) {
        break missingId;
      }

      id = R.id.tv_yidiao_sub_title;
      TextView tvYidiaoSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvYidiaoSubTitle == null) {
        break missingId;
      }

      id = R.id.tv_yidiao_title;
      TextView tvYidiaoTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvYidiaoTitle == null) {
        break missingId;
      }

      id = R.id.tx_delay;
      TextView txDelay = ViewBindings.findChildViewById(rootView, id);
      if (txDelay == null) {
        break missingId;
      }

      id = R.id.tx_ms;
      TextView txMs = ViewBindings.findChildViewById(rootView, id);
      if (txMs == null) {
        break missingId;
      }

      // rootLayout is passed twice, filling both rootView_ and rootView. The remaining arguments
      // follow the constructor's parameter order exactly.
      return new FragmentAiSettingsBinding(rootLayout, add, cbAnimRainbow, cbBanchan,
          cbGuji, cbHexian, cbXuanlv, divide1, divide2, llYidiao, minus, num, rb1, rb2, rb3, rb4,
          rgNandu, rlDelay, rlYidiao, rootLayout, sAnimRainbow, sAnimStyle, sAnimTiaosu, sAnimYidiao,
          sBanchang, sDelay, sHexian, sNandu, sXuanlv, sbSpeed, tagGuji, tagJiezou, tagRecyclerView,
          tvBpm, tvGujiTitle, tvJiezouTitle, tvSpeedHigh, tvSpeedLow, tvStyleTitle,
          tvTiaosuSubTitle, tvTiaosuTitle, tvYidiaoSubTitle, tvYidiaoTitle, txDelay, txMs);
    }
    // Reached only through a break, with id holding the lookup that failed. getResourceName turns
    // it into the full package:type/entry name, so a missing tx_ms view yields a message ending in
    // id/tx_ms.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers get either a complete binding or an
    // exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
