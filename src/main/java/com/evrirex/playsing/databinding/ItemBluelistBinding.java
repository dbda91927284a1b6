/*
 * Binds the item_bluelist layout, giving final references to a ProgressBar (connecting), three
 * text views (lianjie, name, wifiSet) and an ImageView (power) under a RelativeLayout root.
 * inflate creates the tree and passes it to bind, which finds the five children in order and
 * throws on the first one that is absent. Every field of a returned binding is therefore non-null.
 */
package com.evrirex.playsing.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evrirex.playsing.R;

/**
 * View binding for the item_bluelist.xml layout.
 */
public final class ItemBluelistBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ProgressBar connecting;

  @NonNull
  public final TextView lianjie;

  @NonNull
  public final TextView name;

  @NonNull
  public final ImageView power;

  @NonNull
  public final TextView wifiSet;

  private ItemBluelistBinding(@NonNull RelativeLayout rootView, @NonNull ProgressBar connecting,
      @NonNull TextView lianjie, @NonNull TextView name, @NonNull ImageView power,
      @NonNull TextView wifiSet) {
    this.rootView = rootView;
    this.connecting = connecting;
    this.lianjie = lianjie;
    this.name = name;
    this.power = power;
    this.wifiSet = wifiSet;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBluelistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBluelistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is handed to the inflater for layout parameters only; with attachToParent true
    // the view is added below, and a null parent at that point throws.
    View root = inflater.inflate(R.layout.item_bluelist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBluelistBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be reported by name.
    int id;
    // Each miss breaks out with id left at the absent view; e.g. when power is missing, wifi_set
    // is never looked up and the message names power.
    missingId: {
      id = R.id.connecting;
      ProgressBar connecting = ViewBindings.findChildViewById(rootView, id);
      if (connecting == null) {
        break missingId;
      }

      id = R.id.lianjie;
      TextView lianjie = ViewBindings.findChildViewById(rootView, id);
      if (lianjie == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.power;
      ImageView power = ViewBindings.findChildViewById(rootView, id);
      if (power == null) {
        break missingId;
      }

      id = R.id.wifi_set;
      TextView wifiSet = ViewBindings.findChildViewById(rootView, id);
      if (wifiSet == null) {
        break missingId;
      }

      // getRoot later returns this RelativeLayout; a root of any other type makes the cast throw
      // ClassCastException.
      return new ItemBluelistBinding((RelativeLayout) rootView, connecting, lianjie, name, power,
          wifiSet);
    }
    // The id's resource name makes the failure message point at the layout entry that has to be
    // present.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
