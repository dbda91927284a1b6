/*
 * Gives typed access to the activity_crop_image layout under a FrameLayout root. It holds a crop
 * view from the simplecropview library, a commit Button, and two TextViews named cancel and save.
 * inflate passes the new tree to bind, which looks up the four ids in order and throws a
 * NullPointerException with the first missing id's resource name.
 */
package com.evrirex.playsing.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.isseiaoki.simplecropview.CropImageView;
import com.evrirex.playsing.R;

public final class ActivityCropImageBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final Button commit;

  @NonNull
  public final CropImageView cropImageView;

  @NonNull
  public final TextView save;

  private ActivityCropImageBinding(@NonNull FrameLayout rootView, @NonNull TextView btnCancel,
      @NonNull Button commit, @NonNull CropImageView cropImageView, @NonNull TextView save) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.commit = commit;
    this.cropImageView = cropImageView;
    this.save = save;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCropImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCropImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; with attachToParent true, parent must be non-null for the
    // addView below.
    View root = inflater.inflate(R.layout.activity_crop_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCropImageBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Lookups run btn_cancel, commit, cropImageView, save; only the first failure is reported.
    missingId: {
      id = R.id.btn_cancel;
      TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.commit;
      Button commit = ViewBindings.findChildViewById(rootView, id);
      if (commit == null) {
        break missingId;
      }

      id = R.id.cropImageView;
      CropImageView cropImageView = ViewBindings.findChildViewById(rootView, id);
      if (cropImageView == null) {
        break missingId;
      }

      id = R.id.save;
      TextView save = ViewBindings.findChildViewById(rootView, id);
      if (save == null) {
        break missingId;
      }

      // The root is cast to FrameLayout last, so a wrong root type throws ClassCastException even
      // when every child exists.
      return new ActivityCropImageBinding((FrameLayout) rootView, btnCancel, commit, cropImageView,
          save);
    }
    // id still holds the failed lookup when control gets here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
