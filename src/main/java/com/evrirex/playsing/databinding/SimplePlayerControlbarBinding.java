/*
 * Binds the simple_player_controlbar layout, a LinearLayout tree holding seven TextViews, five
 * ImageViews, a SeekBar, a CheckBox, three LinearLayouts and a FrameLayout. inflate builds the
 * tree and passes it to bind. bind resolves these eighteen children by id in a fixed order and
 * builds the binding only when every one is present. One more field, llBottomBar, is not looked
 * up: it is the root itself, so it and getRoot() return the same LinearLayout. Callers read the
 * public final fields directly, and none can be null once construction succeeds.
 */
package com.evrirex.playsing.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evrirex.playsing.R;

public final class SimplePlayerControlbarBinding implements ViewBinding {
  /**
   * Same object as llBottomBar, kept privately so getRoot can return it typed as LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout appVideoCenter;

  /**
   * appVideoCurrentTime and its _full and _left variants are three distinct views, each bound and
   * required separately. The same holds for the three end-time fields.
   */
  @NonNull
  public final TextView appVideoCurrentTime;

  @NonNull
  public final TextView appVideoCurrentTimeFull;

  @NonNull
  public final TextView appVideoCurrentTimeLeft;

  @NonNull
  public final TextView appVideoEndTime;

  @NonNull
  public final TextView appVideoEndTimeFull;

  @NonNull
  public final TextView appVideoEndTimeLeft;

  @NonNull
  public final ImageView appVideoFullscreen;

  @NonNull
  public final LinearLayout appVideoLift;

  @NonNull
  public final ImageView appVideoPlay;

  @NonNull
  public final LinearLayout appVideoProcessPanl;

  @NonNull
  public final SeekBar appVideoSeekBar;

  @NonNull
  public final TextView appVideoStream;

  @NonNull
  public final CheckBox cbXunhuan;

  @NonNull
  public final ImageView ijkIvRotation;

  /**
   * Not a child: bind assigns the root view here, so changes made through this field or through
   * getRoot() affect the same LinearLayout.
   */
  @NonNull
  public final LinearLayout llBottomBar;

  @NonNull
  public final FrameLayout neednovicecontrl;

  @NonNull
  public final ImageView voiceDestroy;

  @NonNull
  public final ImageView voiceMute;

  /**
   * Private, so instances come only from bind, after every argument has been found. The parameters
   * follow the field order.
   */
  private SimplePlayerControlbarBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout appVideoCenter, @NonNull TextView appVideoCurrentTime,
      @NonNull TextView appVideoCurrentTimeFull, @NonNull TextView appVideoCurrentTimeLeft,
      @NonNull TextView appVideoEndTime, @NonNull TextView appVideoEndTimeFull,
      @NonNull TextView appVideoEndTimeLeft, @NonNull ImageView appVideoFullscreen,
      @NonNull LinearLayout appVideoLift, @NonNull ImageView appVideoPlay,
      @NonNull LinearLayout appVideoProcessPanl, @NonNull SeekBar appVideoSeekBar,
      @NonNull TextView appVideoStream, @NonNull CheckBox cbXunhuan,
      @NonNull ImageView ijkIvRotation, @NonNull LinearLayout llBottomBar,
      @NonNull FrameLayout neednovicecontrl, @NonNull ImageView voiceDestroy,
      @NonNull ImageView voiceMute) {
    this.rootView = rootView;
    this.appVideoCenter = appVideoCenter;
    this.appVideoCurrentTime = appVideoCurrentTime;
    this.appVideoCurrentTimeFull = appVideoCurrentTimeFull;
    this.appVideoCurrentTimeLeft = appVideoCurrentTimeLeft;
    this.appVideoEndTime = appVideoEndTime;
    this.appVideoEndTimeFull = appVideoEndTimeFull;
    this.appVideoEndTimeLeft = appVideoEndTimeLeft;
    this.appVideoFullscreen = appVideoFullscreen;
    this.appVideoLift = appVideoLift;
    this.appVideoPlay = appVideoPlay;
    this.appVideoProcessPanl = appVideoProcessPanl;
    this.appVideoSeekBar = appVideoSeekBar;
    this.appVideoStream = appVideoStream;
    this.cbXunhuan = cbXunhuan;
    this.ijkIvRotation = ijkIvRotation;
    this.llBottomBar = llBottomBar;
    this.neednovicecontrl = neednovicecontrl;
    this.voiceDestroy = voiceDestroy;
    this.voiceMute = voiceMute;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SimplePlayerControlbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SimplePlayerControlbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only to derive layout params. Attaching goes through addView below,
    // which throws if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.simple_player_controlbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SimplePlayerControlbarBinding bind(@NonNull View rootView) {
    // Holds the id currently being looked up. When a lookup returns null, the break leaves the
    // labeled block with this value intact for the error message.
    int id;
    missingId: {
      // Lookups run in declaration order. So if app_video_play and voice_mute are both absent, the
      // exception names app_video_play, the first one reached.
      id = R.id.app_video_center;
      LinearLayout appVideoCenter = ViewBindings.findChildViewById(rootView, id);
      if (appVideoCenter == null) {
        break missingId;
      }

      id = R.id.app_video_currentTime;
      TextView appVideoCurrentTime = ViewBindings.findChildViewById(rootView, id);
      if (appVideoCurrentTime == null) {
        break missingId;
      }

      id = R.id.app_video_currentTime_full;
      TextView appVideoCurrentTimeFull = ViewBindings.findChildViewById(rootView, id);
      if (appVideoCurrentTimeFull == null) {
        break missingId;
      }

      id = R.id.app_video_currentTime_left;
      TextView appVideoCurrentTimeLeft = ViewBindings.findChildViewById(rootView, id);
      if (appVideoCurrentTimeLeft == null) {
        break missingId;
      }

      id = R.id.app_video_endTime;
      TextView appVideoEndTime = ViewBindings.findChildViewById(rootView, id);
      if (appVideoEndTime == null) {
        break missingId;
      }

      id = R.id.app_video_endTime_full;
      TextView appVideoEndTimeFull = ViewBindings.findChildViewById(rootView, id);
      if (appVideoEndTimeFull == null) {
        break missingId;
      }

      id = R.id.app_video_endTime_left;
      TextView appVideoEndTimeLeft = ViewBindings.findChildViewById(rootView, id);
      if (appVideoEndTimeLeft == null) {
        break missingId;
      }

      id = R.id.app_video_fullscreen;
      ImageView appVideoFullscreen = ViewBindings.findChildViewById(rootView, id);
      if (appVideoFullscreen == null) {
        break missingId;
      }

      id = R.id.app_video_lift;
      LinearLayout appVideoLift = ViewBindings.findChildViewById(rootView, id);
      if (appVideoLift == null) {
        break missingId;
      }

      id = R.id.app_video_play;
      ImageView appVideoPlay = ViewBindings.findChildViewById(rootView, id);
      if (appVideoPlay == null) {
        break missingId;
      }

      id = R.id.app_video_process_panl;
      LinearLayout appVideoProcessPanl = ViewBindings.findChildViewById(rootView, id);
      if (appVideoProcessPanl == null) {
        break missingId;
      }

      id = R.id.app_video_seekBar;
      SeekBar appVideoSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (appVideoSeekBar == null) {
        break missingId;
      }

      id = R.id.app_video_stream;
      TextView appVideoStream = ViewBindings.findChildViewById(rootView, id);
      if (appVideoStream == null) {
        break missingId;
      }

      id = R.id.cb_xunhuan;
      CheckBox cbXunhuan = ViewBindings.findChildViewById(rootView, id);
      if (cbXunhuan == null) {
        break missingId;
      }

      id = R.id.ijk_iv_rotation;
      ImageView ijkIvRotation = ViewBindings.findChildViewById(rootView, id);
      if (ijkIvRotation == null) {
        break missingId;
      }

      // The root itself fills this role, so it is cast rather than searched for. A root of another
      // type fails here with ClassCastException.
      LinearLayout llBottomBar = (LinearLayout) rootView;

      id = R.id.neednovicecontrl;
      FrameLayout neednovicecontrl = ViewBindings.findChildViewById(rootView, id);
      // This check comes after the root cast, so a root that is not a LinearLayout fails with
      // ClassCastException before this view's absence can be reported.
      if (neednovicecontrl == null) {
        break missingId;
      }

      id = R.id.voice_destroy;
      ImageView voiceDestroy = ViewBindings.findChildViewById(rootView, id);
      if (voiceDestroy == null) {
        break missingId;
      }

      id = R.id.voice_mute;
      ImageView voiceMute = ViewBindings.findChildViewById(rootView, id);
      if (voiceMute == null) {
        break missingId;
      }

      // Reached only when all eighteen lookups succeeded. The root is passed twice in effect, as
      // rootView and as llBottomBar.
      return new SimplePlayerControlbarBinding((LinearLayout) rootView, appVideoCenter,
          appVideoCurrentTime, appVideoCurrentTimeFull, appVideoCurrentTimeLeft, appVideoEndTime,
          appVideoEndTimeFull, appVideoEndTimeLeft, appVideoFullscreen, appVideoLift, appVideoPlay,
          appVideoProcessPanl, appVideoSeekBar, appVideoStream, cbXunhuan, ijkIvRotation,
          llBottomBar, neednovicecontrl, voiceDestroy, voiceMute);
    }
    // getResourceName yields the full resource name for the failed id, which is appended to the
    // message before the NullPointerException is thrown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
