/*
 * Inflates or wraps the fragment_yijian1 layout and exposes final references to its
 * ForbidEmojiEditText, two RecyclerViews (list and recycler), and the tvConfirm and tvCount text
 * views. Either inflate overload leads to bind, which looks the five children up in declaration
 * order and fails as soon as one is absent. A successful binding keeps nothing but these
 * references and the LinearLayout root.
 */
package com.evrirex.playsing.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evrirex.playsing.R;
import com.evrirex.playsing.view.ForbidEmojiEditText;

/**
 * View binding for the fragment_yijian1.xml layout.
 */
public final class FragmentYijian1Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ForbidEmojiEditText etName;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvCount;

  private FragmentYijian1Binding(@NonNull LinearLayout rootView, @NonNull ForbidEmojiEditText etName,
      @NonNull RecyclerView list, @NonNull RecyclerView recycler, @NonNull TextView tvConfirm,
      @NonNull TextView tvCount) {
    this.rootView = rootView;
    this.etName = etName;
    this.list = list;
    this.recycler = recycler;
    this.tvConfirm = tvConfirm;
    this.tvCount = tvCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentYijian1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentYijian1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded: the inflater gets parent only for layout parameters, and
    // attaching is done by hand below, which throws if attachToParent is true but parent is null.
    View root = inflater.inflate(R.layout.fragment_yijian1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentYijian1Binding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be reported by name.
    int id;
    // Leaving this block by break means id holds the first view that was not found; e.g. a missing
    // recycler skips the tvConfirm and tvCount lookups, and only recycler appears in the
    // exception.
    missingId: {
      id = R.id.et_name;
      ForbidEmojiEditText etName = ViewBindings.findChildViewById(rootView, id);
      if (etName == null) {
        break missingId;
      }

      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tv_count;
      TextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded; the root must be a LinearLayout or the cast
      // throws ClassCastException.
      return new FragmentYijian1Binding((LinearLayout) rootView, etName, list, recycler, tvConfirm,
          tvCount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
