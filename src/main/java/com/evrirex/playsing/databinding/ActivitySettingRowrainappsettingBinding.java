/*
 * Gives typed access to two CheckBoxes and two RelativeLayouts of
 * activity_setting_rowrainappsetting, under a LinearLayout root. inflate always creates the tree
 * and then delegates to bind. bind looks the four views up in a fixed order and builds the binding
 * only if every one is found. A missing view stops the lookup and raises a NullPointerException
 * carrying that view's resource name.
 */
package com.evrirex.playsing.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evrirex.playsing.R;

public final class ActivitySettingRowrainappsettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox cbJianyue;

  @NonNull
  public final CheckBox cbKuxuan;

  @NonNull
  public final RelativeLayout rlJianyue;

  @NonNull
  public final RelativeLayout rlKuxuan;

  private ActivitySettingRowrainappsettingBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox cbJianyue, @NonNull CheckBox cbKuxuan, @NonNull RelativeLayout rlJianyue,
      @NonNull RelativeLayout rlKuxuan) {
    this.rootView = rootView;
    this.cbJianyue = cbJianyue;
    this.cbKuxuan = cbKuxuan;
    this.rlJianyue = rlJianyue;
    this.rlKuxuan = rlKuxuan;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingRowrainappsettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingRowrainappsettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout parameters only; attaching happens through addView, so attachToParent
    // true requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_setting_rowrainappsetting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingRowrainappsettingBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup so that, on a break, it names the view that failed. For
    // example, if cb_kuxuan is absent, the message reports cb_kuxuan even though cb_jianyue was
    // found.
    missingId: {
      id = R.id.cb_jianyue;
      CheckBox cbJianyue = ViewBindings.findChildViewById(rootView, id);
      if (cbJianyue == null) {
        break missingId;
      }

      id = R.id.cb_kuxuan;
      CheckBox cbKuxuan = ViewBindings.findChildViewById(rootView, id);
      if (cbKuxuan == null) {
        break missingId;
      }

      id = R.id.rl_jianyue;
      RelativeLayout rlJianyue = ViewBindings.findChildViewById(rootView, id);
      if (rlJianyue == null) {
        break missingId;
      }

      id = R.id.rl_kuxuan;
      RelativeLayout rlKuxuan = ViewBindings.findChildViewById(rootView, id);
      if (rlKuxuan == null) {
        break missingId;
      }

      // Reached only after all four lookups succeed. The cast assumes the root is a LinearLayout.
      return new ActivitySettingRowrainappsettingBinding((LinearLayout) rootView, cbJianyue,
          cbKuxuan, rlJianyue, rlKuxuan);
    }
    // getResourceName turns the numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
