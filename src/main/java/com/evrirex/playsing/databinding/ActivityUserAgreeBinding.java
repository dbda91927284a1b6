/*
 * Holds only the LinearLayout root of activity_user_agree. Both inflate forms end in bind, which
 * checks the root for null and casts it.
 */
package com.evrirex.playsing.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evrirex.playsing.R;

public final class ActivityUserAgreeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ActivityUserAgreeBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUserAgreeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserAgreeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the tree; addView below does that, and it requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.activity_user_agree, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserAgreeBinding bind(@NonNull View rootView) {
    // Fails immediately with a NullPointerException naming rootView, rather than building a
    // binding whose getRoot returns null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ActivityUserAgreeBinding((LinearLayout) rootView);
  }
}
