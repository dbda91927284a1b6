/*
 * Holds typed references to the activity_language layout: a nested TopViewBlackBinding for the
 * title, two ImageViews and two RelativeLayouts, all under a LinearLayout root. inflate builds the
 * tree and passes its root to bind. bind resolves each id in turn and returns the binding only
 * when every view exists; otherwise it throws a NullPointerException naming the first missing
 * resource.
 */
package com.evrirex.playsing.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evrirex.playsing.R;

public final class ActivityLanguageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Wraps the included title layout, so its own views are reached through this binding rather than
   * by separate lookups.
   */
  @NonNull
  public final TopViewBlackBinding includeTitle1;

  @NonNull
  public final ImageView ivLanguage1;

  @NonNull
  public final ImageView ivLanguage3;

  @NonNull
  public final RelativeLayout rlLanguage1;

  @NonNull
  public final RelativeLayout rlLanguage3;

  private ActivityLanguageBinding(@NonNull LinearLayout rootView,
      @NonNull TopViewBlackBinding includeTitle1, @NonNull ImageView ivLanguage1,
      @NonNull ImageView ivLanguage3, @NonNull RelativeLayout rlLanguage1,
      @NonNull RelativeLayout rlLanguage3) {
    this.rootView = rootView;
    this.includeTitle1 = includeTitle1;
    this.ivLanguage1 = ivLanguage1;
    this.ivLanguage3 = ivLanguage3;
    this.rlLanguage1 = rlLanguage1;
    this.rlLanguage3 = rlLanguage3;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLanguageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. Attaching happens through addView when
    // attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_language, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLanguageBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so breaking out leaves the first missing id for the error
    // message that follows this block.
    missingId: {
      id = R.id.include_title1;
      View includeTitle1 = ViewBindings.findChildViewById(rootView, id);
      if (includeTitle1 == null) {
        break missingId;
      }
      // The included root is turned into its own binding before the remaining ids are checked.
      TopViewBlackBinding binding_includeTitle1 = TopViewBlackBinding.bind(includeTitle1);

      id = R.id.iv_language1;
      ImageView ivLanguage1 = ViewBindings.findChildViewById(rootView, id);
      if (ivLanguage1 == null) {
        break missingId;
      }

      id = R.id.iv_language3;
      ImageView ivLanguage3 = ViewBindings.findChildViewById(rootView, id);
      if (ivLanguage3 == null) {
        break missingId;
      }

      id = R.id.rl_language1;
      RelativeLayout rlLanguage1 = ViewBindings.findChildViewById(rootView, id);
      if (rlLanguage1 == null) {
        break missingId;
      }

      id = R.id.rl_language3;
      RelativeLayout rlLanguage3 = ViewBindings.findChildViewById(rootView, id);
      if (rlLanguage3 == null) {
        break missingId;
      }

      // The root must be a LinearLayout; a different root type fails this cast.
      return new ActivityLanguageBinding((LinearLayout) rootView, binding_includeTitle1, ivLanguage1,
          ivLanguage3, rlLanguage1, rlLanguage3);
    }
    // The numeric id is resolved to its resource name, so the exception names the view that was
    // not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
