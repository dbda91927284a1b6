/*
 * Binds the fragment_base_web layout, a FrameLayout root holding one WebView, along the same path
 * as the other bindings. inflate builds the tree, and bind finds the WebView by id, throwing with
 * its resource name if it is absent. The root FrameLayout is kept both for getRoot and as the
 * public rootView field.
 */
package com.evrirex.playsing.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evrirex.playsing.R;

public final class FragmentBaseWebBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView_;

  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final WebView webView;

  private FragmentBaseWebBinding(@NonNull FrameLayout rootView_, @NonNull FrameLayout rootView,
      @NonNull WebView webView) {
    this.rootView_ = rootView_;
    this.rootView = rootView;
    this.webView = webView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static FragmentBaseWebBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBaseWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, so the returned view is the layout root that bind expects. addView
    // below attaches it when requested, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_base_web, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBaseWebBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block and is reported by its resource name.
    int id;
    missingId: {
      // The cast comes before the lookup, so a root that is not a FrameLayout throws
      // ClassCastException even when the WebView is present.
      FrameLayout rootLayout = (FrameLayout) rootView;

      id = R.id.webView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      return new FragmentBaseWebBinding(rootLayout, rootLayout, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
