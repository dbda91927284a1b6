/*
 * Binds the list_item_image layout: a FrameLayout root holding a CheckBox, a second FrameLayout,
 * an ImageView and a plain View. inflate creates the tree and passes it to bind, which looks up
 * the four children by id in a fixed order. It stops at the first child that is absent. The result
 * exposes each child as a non-null public field, and the root is reached only through getRoot.
 */
package com.evrirex.playsing.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evrirex.playsing.R;

public final class ListItemImageBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CheckBox checkmark;

  @NonNull
  public final FrameLayout flCheckmark;

  @NonNull
  public final ImageView image;

  /**
   * Typed only as View, so callers get no widget-specific methods on it.
   */
  @NonNull
  public final View mask;

  private ListItemImageBinding(@NonNull FrameLayout rootView, @NonNull CheckBox checkmark,
      @NonNull FrameLayout flCheckmark, @NonNull ImageView image, @NonNull View mask) {
    this.rootView = rootView;
    this.checkmark = checkmark;
    this.flCheckmark = flCheckmark;
    this.image = image;
    this.mask = mask;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_item_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemImageBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run checkmark, fl_checkmark, image, mask. The first null breaks out with id set to
    // that entry, so only the earliest missing view is named even when several are absent.
    missingId: {
      id = R.id.checkmark;
      CheckBox checkmark = ViewBindings.findChildViewById(rootView, id);
      if (checkmark == null) {
        break missingId;
      }

      id = R.id.fl_checkmark;
      FrameLayout flCheckmark = ViewBindings.findChildViewById(rootView, id);
      if (flCheckmark == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.mask;
      View mask = ViewBindings.findChildViewById(rootView, id);
      if (mask == null) {
        break missingId;
      }

      // The cast needs the layout root to be a FrameLayout; any other root type fails here with
      // ClassCastException.
      return new ListItemImageBinding((FrameLayout) rootView, checkmark, flCheckmark, image, mask);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
