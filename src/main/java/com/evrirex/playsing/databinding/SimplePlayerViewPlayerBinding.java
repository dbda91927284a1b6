/*
 * Inflates or wraps the simple_player_view_player layout and exposes its player controls as typed
 * final fields. Either inflate overload creates the view tree and hands it to bind. bind casts the
 * root to a RelativeLayout and looks up nineteen required children by id, in a fixed order, before
 * calling the private constructor. Because bind is the only path to the constructor and it stops
 * at the first absent child, every field of an existing binding is non-null. A layout lacking any
 * of these ids yields a NullPointerException instead of a partial binding.
 */
package com.evrirex.playsing.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dou361.ijkplayer.widget.IjkVideoView;
import com.evrirex.playsing.R;

public final class SimplePlayerViewPlayerBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot. bind passes the same cast root view here and as
   * appVideoBox, so the two fields always refer to one object.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout appVideoBox;

  @NonNull
  public final LinearLayout appVideoFreeTie;

  @NonNull
  public final LinearLayout appVideoLoading;

  @NonNull
  public final LinearLayout appVideoNetTie;

  @NonNull
  public final TextView appVideoNetTieIcon;

  @NonNull
  public final LinearLayout appVideoReplay;

  @NonNull
  public final Button appVideoReplayIcon;

  @NonNull
  public final TextView appVideoSpeed;

  @NonNull
  public final TextView appVideoStatusText;

  @NonNull
  public final ImageView ivTrumb;

  @NonNull
  public final LinearLayout llBg;

  @NonNull
  public final ImageView playIcon;

  @NonNull
  public final SeekBar simplePlayerBrightnessController;

  @NonNull
  public final LinearLayout simplePlayerBrightnessControllerContainer;

  @NonNull
  public final LinearLayout simplePlayerSelectStreamContainer;

  @NonNull
  public final ListView simplePlayerSelectStreamsList;

  @NonNull
  public final LinearLayout simplePlayerSettingsContainer;

  @NonNull
  public final SeekBar simplePlayerVolumeController;

  @NonNull
  public final LinearLayout simplePlayerVolumeControllerContainer;

  @NonNull
  public final IjkVideoView videoView;

  /**
   * Private, so instances come only from bind after it has found every child. The arguments are
   * stored as given, with no further checks.
   */
  private SimplePlayerViewPlayerBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout appVideoBox, @NonNull LinearLayout appVideoFreeTie,
      @NonNull LinearLayout appVideoLoading, @NonNull LinearLayout appVideoNetTie,
      @NonNull TextView appVideoNetTieIcon, @NonNull LinearLayout appVideoReplay,
      @NonNull Button appVideoReplayIcon, @NonNull TextView appVideoSpeed,
      @NonNull TextView appVideoStatusText, @NonNull ImageView ivTrumb, @NonNull LinearLayout llBg,
      @NonNull ImageView playIcon, @NonNull SeekBar simplePlayerBrightnessController,
      @NonNull LinearLayout simplePlayerBrightnessControllerContainer,
      @NonNull LinearLayout simplePlayerSelectStreamContainer,
      @NonNull ListView simplePlayerSelectStreamsList,
      @NonNull LinearLayout simplePlayerSettingsContainer,
      @NonNull SeekBar simplePlayerVolumeController,
      @NonNull LinearLayout simplePlayerVolumeControllerContainer,
      @NonNull IjkVideoView videoView) {
    this.rootView = rootView;
    this.appVideoBox = appVideoBox;
    this.appVideoFreeTie = appVideoFreeTie;
    this.appVideoLoading = appVideoLoading;
    this.appVideoNetTie = appVideoNetTie;
    this.appVideoNetTieIcon = appVideoNetTieIcon;
    this.appVideoReplay = appVideoReplay;
    this.appVideoReplayIcon = appVideoReplayIcon;
    this.appVideoSpeed = appVideoSpeed;
    this.appVideoStatusText = appVideoStatusText;
    this.ivTrumb = ivTrumb;
    this.llBg = llBg;
    this.playIcon = playIcon;
    this.simplePlayerBrightnessController = simplePlayerBrightnessController;
    this.simplePlayerBrightnessControllerContainer = simplePlayerBrightnessControllerContainer;
    this.simplePlayerSelectStreamContainer = simplePlayerSelectStreamContainer;
    this.simplePlayerSelectStreamsList = simplePlayerSelectStreamsList;
    this.simplePlayerSettingsContainer = simplePlayerSettingsContainer;
    this.simplePlayerVolumeController = simplePlayerVolumeController;
    this.simplePlayerVolumeControllerContainer = simplePlayerVolumeControllerContainer;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the RelativeLayout that bind received. It is the same object as appVideoBox and,
    // when created through inflate, the top view of the inflated layout.
    return rootView;
  }

  @NonNull
  public static SimplePlayerViewPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching. With a null parent the inflater has no
    // ViewGroup from which to build layout params, so the root's layout attributes are not turned
    // into params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SimplePlayerViewPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout params matching it. Attachment is always
    // false here and done below by addView, so the returned root is the inflated view itself
    // rather than the parent.
    View root = inflater.inflate(R.layout.simple_player_view_player, parent, false);
    // When attachToParent is true the parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SimplePlayerViewPlayerBinding bind(@NonNull View rootView) {
    // Looks up every required child view; the first missing one is reported by resource name.
    int id;
    // The labeled block lets each failed lookup break out while id still holds the resource it was
    // searching for. The block ends in a return, so the code after it runs only when a view is
    // missing.
    missingId: {
      // The root itself serves as appVideoBox and is not looked up. If rootView is not a
      // RelativeLayout, this cast throws ClassCastException before any child is checked.
      RelativeLayout appVideoBox = (RelativeLayout) rootView;

      // Lookups run in declaration order, so when several ids are absent only the first is
      // reported. For example, a layout lacking both app_video_loading and video_view fails on
      // app_video_loading.
      id = R.id.app_video_freeTie;
      LinearLayout appVideoFreeTie = ViewBindings.findChildViewById(rootView, id);
      if (appVideoFreeTie == null) {
        break missingId;
      }

      id = R.id.app_video_loading;
      LinearLayout appVideoLoading = ViewBindings.findChildViewById(rootView, id);
      if (appVideoLoading == null) {
        break missingId;
      }

      id = R.id.app_video_netTie;
      LinearLayout appVideoNetTie = ViewBindings.findChildViewById(rootView, id);
      if (appVideoNetTie == null) {
        break missingId;
      }

      id = R.id.app_video_netTie_icon;
      TextView appVideoNetTieIcon = ViewBindings.findChildViewById(rootView, id);
      if (appVideoNetTieIcon == null) {
        break missingId;
      }

      id = R.id.app_video_replay;
      LinearLayout appVideoReplay = ViewBindings.findChildViewById(rootView, id);
      if (appVideoReplay == null) {
        break missingId;
      }

      id = R.id.app_video_replay_icon;
      Button appVideoReplayIcon = ViewBindings.findChildViewById(rootView, id);
      if (appVideoReplayIcon == null) {
        break missingId;
      }

      id = R.id.app_video_speed;
      TextView appVideoSpeed = ViewBindings.findChildViewById(rootView, id);
      if (appVideoSpeed == null) {
        break missingId;
      }

      id = R.id.app_video_status_text;
      TextView appVideoStatusText = ViewBindings.findChildViewById(rootView, id);
      if (appVideoStatusText == null) {
        break missingId;
      }

      id = R.id.iv_trumb;
      ImageView ivTrumb = ViewBindings.findChildViewById(rootView, id);
      if (ivTrumb == null) {
        break missingId;
      }

      id = R.id.ll_bg;
      LinearLayout llBg = ViewBindings.findChildViewById(rootView, id);
      if (llBg == null) {
        break missingId;
      }

      id = R.id.play_icon;
      ImageView playIcon = ViewBindings.findChildViewById(rootView, id);
      if (playIcon == null) {
        break missingId;
      }

      id = R.id.simple_player_brightness_controller;
      SeekBar simplePlayerBrightnessController = ViewBindings.findChildViewById(rootView, id);
      if (simplePlayerBrightnessController == null) {
        break missingId;
      }

      id = R.id.simple_player_brightness_controller_container;
      LinearLayout simplePlayerBrightnessControllerContainer = ViewBindings.findChildViewById(rootView, id);
      if (simplePlayerBrightnessControllerContainer == null) {
        break missingId;
      }

      id = R.id.simple_player_select_stream_container;
      LinearLayout simplePlayerSelectStreamContainer = ViewBindings.findChildViewById(rootView, id);
      if (simplePlayerSelectStreamContainer == null) {
        break missingId;
      }

      id = R.id.simple_player_select_streams_list;
      ListView simplePlayerSelectStreamsList = ViewBindings.findChildViewById(rootView, id);
      if (simplePlayerSelectStreamsList == null) {
        break missingId;
      }

      id = R.id.simple_player_settings_container;
      LinearLayout simplePlayerSettingsContainer = ViewBindings.findChildViewById(rootView, id);
      if (simplePlayerSettingsContainer == null) {
        break missingId;
      }

      id = R.id.simple_player_volume_controller;
      SeekBar simplePlayerVolumeController = ViewBindings.findChildViewById(rootView, id);
      if (simplePlayerVolumeController == null) {
        break missingId;
      }

      id = R.id.simple_player_volume_controller_container;
      LinearLayout simplePlayerVolumeControllerContainer = ViewBindings.findChildViewById(rootView, id);
      if (simplePlayerVolumeControllerContainer == null) {
        break missingId;
      }

      id = R.id.video_view;
      // findChildViewById is generic, so the cast to IjkVideoView happens at this assignment. A
      // view of another class under video_view throws ClassCastException here rather than
      // returning null.
      IjkVideoView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      // Reached only after all nineteen lookups returned non-null views. The second cast of
      // rootView cannot fail because the same cast already succeeded above.
      return new SimplePlayerViewPlayerBinding((RelativeLayout) rootView, appVideoBox,
          appVideoFreeTie, appVideoLoading, appVideoNetTie, appVideoNetTieIcon, appVideoReplay,
          appVideoReplayIcon, appVideoSpeed, appVideoStatusText, ivTrumb, llBg, playIcon,
          simplePlayerBrightnessController, simplePlayerBrightnessControllerContainer,
          simplePlayerSelectStreamContainer, simplePlayerSelectStreamsList,
          simplePlayerSettingsContainer, simplePlayerVolumeController,
          simplePlayerVolumeControllerContainer, videoView);
    }
    // getResourceName returns the full package:type/entry name for the id, so the message names
    // the absent id rather than its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
