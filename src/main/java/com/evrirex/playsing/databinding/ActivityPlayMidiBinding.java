/*
 * Wraps the root RelativeLayout of activity_play_midi. No child views are looked up, so bind only
 * checks the root for null and casts it.
 */
package com.evrirex.playsing.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evrirex.playsing.R;

public final class ActivityPlayMidiBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  private ActivityPlayMidiBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPlayMidiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPlayMidiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout parameters here. Attaching is done by addView below, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_play_midi, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPlayMidiBinding bind(@NonNull View rootView) {
    // Explicit check that throws a NullPointerException naming rootView, because the NonNull
    // annotation is not enforced at runtime.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ActivityPlayMidiBinding((RelativeLayout) rootView);
  }
}
