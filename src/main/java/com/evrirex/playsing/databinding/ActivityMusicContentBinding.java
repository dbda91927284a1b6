/*
 * Binds the activity_music_content layout, whose LinearLayout root must contain the WebView with
 * id wv_jianjie. inflate builds the tree, and bind looks that WebView up, returning the binding or
 * throwing if it is absent.
 */
package com.evrirex.playsing.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evrirex.playsing.R;

public final class ActivityMusicContentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final WebView wvJianjie;

  private ActivityMusicContentBinding(@NonNull LinearLayout rootView, @NonNull WebView wvJianjie) {
    this.rootView = rootView;
    this.wvJianjie = wvJianjie;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMusicContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMusicContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; attaching happens through addView, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_music_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMusicContentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.wv_jianjie;
      WebView wvJianjie = ViewBindings.findChildViewById(rootView, id);
      if (wvJianjie == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given root is not a LinearLayout.
      return new ActivityMusicContentBinding((LinearLayout) rootView, wvJianjie);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the full resource name in package:id/name form, so the failure shows
    // exactly which view the layout lacked.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
