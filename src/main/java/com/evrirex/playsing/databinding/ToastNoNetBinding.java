/*
 * Binds the toast_no_net layout, a LinearLayout root holding one required TextView, tv_msg.
 * inflate creates and optionally attaches the tree, then bind finds tv_msg and builds the binding.
 * If tv_msg is absent, bind throws instead of returning.
 */
package com.evrirex.playsing.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evrirex.playsing.R;

public final class ToastNoNetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvMsg;

  private ToastNoNetBinding(@NonNull LinearLayout rootView, @NonNull TextView tvMsg) {
    this.rootView = rootView;
    this.tvMsg = tvMsg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToastNoNetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToastNoNetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and adding the view afterwards returns the LinearLayout root itself.
    // attachToParent set to true requires a non-null parent.
    View root = inflater.inflate(R.layout.toast_no_net, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToastNoNetBinding bind(@NonNull View rootView) {
    // A missing required child view is reported by resource name.
    int id;
    missingId: {
      id = R.id.tv_msg;
      // findChildViewById returns null when no view under the root carries tv_msg. That sends
      // control to the error path below with id still set.
      TextView tvMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvMsg == null) {
        break missingId;
      }

      // The root is cast only after tv_msg is found, so a missing tv_msg is reported even when the
      // root is of another type.
      return new ToastNoNetBinding((LinearLayout) rootView, tvMsg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
