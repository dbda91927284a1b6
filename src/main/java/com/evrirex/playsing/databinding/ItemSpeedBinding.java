/*
 * Binds the item_speed layout, whose root is a single CheckBox; bind does no child lookups and
 * exposes that CheckBox both through getRoot and as cbName.
 */
package com.evrirex.playsing.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evrirex.playsing.R;

/**
 * View binding for the item_speed.xml layout.
 */
public final class ItemSpeedBinding implements ViewBinding {
  @NonNull
  private final CheckBox rootView;

  @NonNull
  public final CheckBox cbName;

  private ItemSpeedBinding(@NonNull CheckBox rootView, @NonNull CheckBox cbName) {
    this.rootView = rootView;
    this.cbName = cbName;
  }

  @Override
  @NonNull
  public CheckBox getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSpeedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSpeedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_speed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSpeedBinding bind(@NonNull View rootView) {
    // With no child lookups there is no missing-view path, so this check reports only a null root,
    // with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // cbName and rootView are the same object; a root that is not a CheckBox makes this cast throw
    // ClassCastException.
    CheckBox cbName = (CheckBox) rootView;

    return new ItemSpeedBinding((CheckBox) rootView, cbName);
  }
}
