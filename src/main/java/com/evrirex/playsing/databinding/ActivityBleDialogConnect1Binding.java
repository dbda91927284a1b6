/*
 * Gives typed access to the eight views of the activity_ble_dialog_connect1 layout, whose root is
 * a LinearLayout. The inflate overloads build the tree and hand it to bind, which fetches each
 * view by id in a fixed order. It returns a binding only when all eight are found. The first
 * missing view stops the lookup, and its resource name goes into a NullPointerException, so a
 * layout with several missing ids reports only one.
 */
package com.evrirex.playsing.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evrirex.playsing.R;

public final class ActivityBleDialogConnect1Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final LinearLayout llBottomBar;

  @NonNull
  public final LinearLayout llNopiano;

  @NonNull
  public final RecyclerView rvDevice;

  @NonNull
  public final TextView tvDisconnect;

  @NonNull
  public final TextView tvSearching;

  /**
   * Holds an ImageView despite the tv prefix of its name.
   */
  @NonNull
  public final ImageView tvSerarch;

  @NonNull
  public final TextView tvSure;

  private ActivityBleDialogConnect1Binding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivClose, @NonNull LinearLayout llBottomBar, @NonNull LinearLayout llNopiano,
      @NonNull RecyclerView rvDevice, @NonNull TextView tvDisconnect, @NonNull TextView tvSearching,
      @NonNull ImageView tvSerarch, @NonNull TextView tvSure) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.llBottomBar = llBottomBar;
    this.llNopiano = llNopiano;
    this.rvDevice = rvDevice;
    this.tvDisconnect = tvDisconnect;
    this.tvSearching = tvSearching;
    this.tvSerarch = tvSerarch;
    this.tvSure = tvSure;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBleDialogConnect1Binding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is created detached and the layout parameters declared on
    // its XML root are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBleDialogConnect1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand after inflation; passing true with a null parent throws when
    // addView is called.
    View root = inflater.inflate(R.layout.activity_ble_dialog_connect1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBleDialogConnect1Binding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Lookups run in field order, from iv_close to tv_sure; id is overwritten before each one so
    // the error path knows which lookup failed.
    missingId: {
      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ll_bottom_bar;
      LinearLayout llBottomBar = ViewBindings.findChildViewById(rootView, id);
      if (llBottomBar == null) {
        break missingId;
      }

      id = R.id.ll_nopiano;
      LinearLayout llNopiano = ViewBindings.findChildViewById(rootView, id);
      if (llNopiano == null) {
        break missingId;
      }

      id = R.id.rv_device;
      RecyclerView rvDevice = ViewBindings.findChildViewById(rootView, id);
      if (rvDevice == null) {
        break missingId;
      }

      id = R.id.tv_disconnect;
      TextView tvDisconnect = ViewBindings.findChildViewById(rootView, id);
      if (tvDisconnect == null) {
        break missingId;
      }

      id = R.id.tv_searching;
      TextView tvSearching = ViewBindings.findChildViewById(rootView, id);
      if (tvSearching == null) {
        break missingId;
      }

      // tv_serarch is read as an ImageView; if the layout holds another view type under this id,
      // the assignment fails with ClassCastException.
      id = R.id.tv_serarch;
      ImageView tvSerarch = ViewBindings.findChildViewById(rootView, id);
      if (tvSerarch == null) {
        break missingId;
      }

      id = R.id.tv_sure;
      TextView tvSure = ViewBindings.findChildViewById(rootView, id);
      if (tvSure == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all eight children are found.
      return new ActivityBleDialogConnect1Binding((LinearLayout) rootView, ivClose, llBottomBar,
          llNopiano, rvDevice, tvDisconnect, tvSearching, tvSerarch, tvSure);
    }
    // Reached only by a break; getResourceName turns the numeric id into its full resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
