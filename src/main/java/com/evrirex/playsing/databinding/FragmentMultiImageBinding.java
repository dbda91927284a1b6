/*
 * Inflates or wraps the fragment_multi_image layout and exposes typed, final references to its
 * category button, footer, grid, preview button and timeline text view. Both inflate overloads end
 * in bind, which resolves each view once in a fixed order and stops at the first absent one. A
 * binding therefore holds no other state and stays tied to the view tree it was built from.
 */
package com.evrirex.playsing.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evrirex.playsing.R;

/**
 * View binding for the fragment_multi_image.xml layout.
 */
public final class FragmentMultiImageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button categoryBtn;

  @NonNull
  public final RelativeLayout footer;

  @NonNull
  public final GridView grid;

  @NonNull
  public final Button preview;

  @NonNull
  public final TextView timelineArea;

  private FragmentMultiImageBinding(@NonNull RelativeLayout rootView,
      @NonNull Button categoryBtn, @NonNull RelativeLayout footer, @NonNull GridView grid,
      @NonNull Button preview, @NonNull TextView timelineArea) {
    this.rootView = rootView;
    this.categoryBtn = categoryBtn;
    this.footer = footer;
    this.grid = grid;
    this.preview = preview;
    this.timelineArea = timelineArea;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMultiImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMultiImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here, even when attachToParent is true; parent only supplies layout
    // parameters, and the addView below does the attaching, so attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_multi_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMultiImageBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be reported by name.
    int id;
    // A null lookup breaks out with id still naming that view, so only the first absent view is
    // reported; if footer is missing, the grid, preview and timeline lookups never run.
    missingId: {
      id = R.id.category_btn;
      Button categoryBtn = ViewBindings.findChildViewById(rootView, id);
      if (categoryBtn == null) {
        break missingId;
      }

      id = R.id.footer;
      RelativeLayout footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      id = R.id.grid;
      GridView grid = ViewBindings.findChildViewById(rootView, id);
      if (grid == null) {
        break missingId;
      }

      id = R.id.preview;
      Button preview = ViewBindings.findChildViewById(rootView, id);
      if (preview == null) {
        break missingId;
      }

      id = R.id.timeline_area;
      TextView timelineArea = ViewBindings.findChildViewById(rootView, id);
      if (timelineArea == null) {
        break missingId;
      }

      // The cast needs the tree's root to be a RelativeLayout; any other root fails with
      // ClassCastException instead of the missing-view error.
      return new FragmentMultiImageBinding((RelativeLayout) rootView, categoryBtn, footer, grid,
          preview, timelineArea);
    }
    // getResourceName turns the numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
