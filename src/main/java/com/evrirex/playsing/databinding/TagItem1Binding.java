/*
 * Binds the tag_item1 layout, whose root view is itself the only bound TextView, so no child
 * lookups are needed.
 */
package com.evrirex.playsing.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evrirex.playsing.R;

public final class TagItem1Binding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView tagTextView;

  private TagItem1Binding(@NonNull TextView rootView, @NonNull TextView tagTextView) {
    this.rootView = rootView;
    this.tagTextView = tagTextView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static TagItem1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TagItem1Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Attachment is done by addView below rather than by the inflater, so the returned root is the
    // TextView, never the parent. The parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.tag_item1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TagItem1Binding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A non-TextView root fails at this cast with ClassCastException. Otherwise root and
    // tagTextView end up as the same object.
    TextView tagTextView = (TextView) rootView;

    return new TagItem1Binding((TextView) rootView, tagTextView);
  }
}
