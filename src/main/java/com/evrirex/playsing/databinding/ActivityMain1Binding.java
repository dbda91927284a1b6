/*
 * Binds the activity_main1 layout using view binding rather than data binding. inflate builds the
 * tree, and bind checks it for the required WebView child before creating the binding, throwing if
 * that child is absent. The root FrameLayout is held twice, as the value of getRoot and as the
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

public final class ActivityMain1Binding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView_;

  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final WebView webView;

  private ActivityMain1Binding(@NonNull FrameLayout rootView_, @NonNull FrameLayout rootView,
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
  public static ActivityMain1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMain1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent with attachment off, so layout params come from parent, then adds
    // the view only when asked; passing attachToParent true with a null parent throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.activity_main1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMain1Binding bind(@NonNull View rootView) {
    // Throws ClassCastException unless the root is a FrameLayout; this same object becomes both
    // rootView_ and rootView.
    FrameLayout rootView1 = (FrameLayout) rootView;

    int id;
    missingId: {
      id = R.id.webView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        // Leaving the labelled block skips the constructor and falls through to the exception
        // below, which names the missing id.
        break missingId;
      }

      return new ActivityMain1Binding((FrameLayout) rootView, rootView1, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
