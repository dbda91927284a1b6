/*
 * Gives typed access to the nine views of the activity_camerax layout: a CameraX PreviewView, four
 * image views, two relative layouts and two text views, under a LinearLayout root. inflate builds
 * the tree and passes it to bind. bind resolves each id in declaration order and, at the first
 * miss, throws a NullPointerException carrying that id's resource name, so later ids are never
 * checked. A successful bind yields final, non-null references tied to that one view tree.
 */
package com.evrirex.playsing.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evrirex.playsing.R;

public final class ActivityCameraxBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Preview surface from the CameraX view library; it is fetched first, so a missing preview is
   * reported ahead of every other view.
   */
  @NonNull
  public final PreviewView cameraView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivChangeCamera;

  @NonNull
  public final ImageView ivDisplay;

  @NonNull
  public final ImageView ivRecoder;

  @NonNull
  public final RelativeLayout rlDisplay;

  @NonNull
  public final RelativeLayout rlTakePhoto;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvRetake;

  private ActivityCameraxBinding(@NonNull LinearLayout rootView, @NonNull PreviewView cameraView,
      @NonNull ImageView ivBack, @NonNull ImageView ivChangeCamera, @NonNull ImageView ivDisplay,
      @NonNull ImageView ivRecoder, @NonNull RelativeLayout rlDisplay,
      @NonNull RelativeLayout rlTakePhoto, @NonNull TextView tvConfirm, @NonNull TextView tvRetake) {
    this.rootView = rootView;
    this.cameraView = cameraView;
    this.ivBack = ivBack;
    this.ivChangeCamera = ivChangeCamera;
    this.ivDisplay = ivDisplay;
    this.ivRecoder = ivRecoder;
    this.rlDisplay = rlDisplay;
    this.rlTakePhoto = rlTakePhoto;
    this.tvConfirm = tvConfirm;
    this.tvRetake = tvRetake;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCameraxBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCameraxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the check below; attachToParent true with a null parent throws when
    // addView runs.
    View root = inflater.inflate(R.layout.activity_camerax, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCameraxBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each step stores the id before the lookup so that, after a break, the error path still knows
    // which view was missing.
    missingId: {
      id = R.id.camera_view;
      PreviewView cameraView = ViewBindings.findChildViewById(rootView, id);
      if (cameraView == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_change_camera;
      ImageView ivChangeCamera = ViewBindings.findChildViewById(rootView, id);
      if (ivChangeCamera == null) {
        break missingId;
      }

      id = R.id.iv_display;
      ImageView ivDisplay = ViewBindings.findChildViewById(rootView, id);
      if (ivDisplay == null) {
        break missingId;
      }

      id = R.id.iv_recoder;
      ImageView ivRecoder = ViewBindings.findChildViewById(rootView, id);
      if (ivRecoder == null) {
        break missingId;
      }

      id = R.id.rl_display;
      RelativeLayout rlDisplay = ViewBindings.findChildViewById(rootView, id);
      if (rlDisplay == null) {
        break missingId;
      }

      id = R.id.rl_take_photo;
      RelativeLayout rlTakePhoto = ViewBindings.findChildViewById(rootView, id);
      if (rlTakePhoto == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tv_retake;
      TextView tvRetake = ViewBindings.findChildViewById(rootView, id);
      if (tvRetake == null) {
        break missingId;
      }

      // The root must be a LinearLayout; another root type throws ClassCastException here, after
      // all nine lookups have succeeded.
      return new ActivityCameraxBinding((LinearLayout) rootView, cameraView, ivBack, ivChangeCamera,
          ivDisplay, ivRecoder, rlDisplay, rlTakePhoto, tvConfirm, tvRetake);
    }
    // Converts the failed id to its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
