/*
 * Binds the item_hands layout: a LinearLayout root holding an ImageView (ivHand) and a TextView
 * (tvHandName). inflate builds the tree and delegates to bind, which finds both children or
 * throws, so a returned binding always carries both views.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evrirex.playsing.R;

/**
 * View binding for the item_hands.xml layout.
 */
public final class ItemHandsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivHand;

  @NonNull
  public final TextView tvHandName;

  private ItemHandsBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivHand,
      @NonNull TextView tvHandName) {
    this.rootView = rootView;
    this.ivHand = ivHand;
    this.tvHandName = tvHandName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHandsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHandsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by the addView below rather than by the inflater, so a true value
    // with a null parent throws there.
    View root = inflater.inflate(R.layout.item_hands, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHandsBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be reported by name.
    int id;
    // ivHand is looked up first; if it is missing, the block is left at once and tvHandName is
    // never checked.
    missingId: {
      id = R.id.iv_hand;
      ImageView ivHand = ViewBindings.findChildViewById(rootView, id);
      if (ivHand == null) {
        break missingId;
      }

      id = R.id.tv_hand_name;
      TextView tvHandName = ViewBindings.findChildViewById(rootView, id);
      if (tvHandName == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so binding a tree with another root type throws
      // ClassCastException.
      return new ItemHandsBinding((LinearLayout) rootView, ivHand, tvHandName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
