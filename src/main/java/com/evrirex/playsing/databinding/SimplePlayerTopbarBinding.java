/*
 * Binds the simple_player_topbar layout, a ConstraintLayout tree with four ImageViews, three
 * TextViews, a SeekBar and a LinearLayout child. inflate builds the tree and delegates to bind,
 * which looks up these nine children by id in a fixed order and throws on the first one missing.
 * appVideoTopBox is not a child but the root itself, so it and getRoot() return the same
 * ConstraintLayout.
 */
package com.evrirex.playsing.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evrirex.playsing.R;

public final class SimplePlayerTopbarBinding implements ViewBinding {
  /**
   * Returned by getRoot; the same object is also exposed publicly as appVideoTopBox.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView appVideoFinish;

  @NonNull
  public final ImageView appVideoMenu;

  @NonNull
  public final TextView appVideoTitle;

  /**
   * Assigned from the root in bind rather than found among the children, so changes made through
   * it are changes to the bar's root.
   */
  @NonNull
  public final ConstraintLayout appVideoTopBox;

  @NonNull
  public final ImageView ivPlayClose;

  @NonNull
  public final ImageView ivShare;

  @NonNull
  public final LinearLayout llPianoVoice;

  @NonNull
  public final SeekBar seekBarVol;

  @NonNull
  public final TextView textViewVol;

  @NonNull
  public final TextView tvContent;

  /**
   * Private, so only bind creates instances, after every required child has been found.
   */
  private SimplePlayerTopbarBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView appVideoFinish, @NonNull ImageView appVideoMenu,
      @NonNull TextView appVideoTitle, @NonNull ConstraintLayout appVideoTopBox,
      @NonNull ImageView ivPlayClose, @NonNull ImageView ivShare,
      @NonNull LinearLayout llPianoVoice, @NonNull SeekBar seekBarVol,
      @NonNull TextView textViewVol, @NonNull TextView tvContent) {
    this.rootView = rootView;
    this.appVideoFinish = appVideoFinish;
    this.appVideoMenu = appVideoMenu;
    this.appVideoTitle = appVideoTitle;
    this.appVideoTopBox = appVideoTopBox;
    this.ivPlayClose = ivPlayClose;
    this.ivShare = ivShare;
    this.llPianoVoice = llPianoVoice;
    this.seekBarVol = seekBarVol;
    this.textViewVol = textViewVol;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SimplePlayerTopbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SimplePlayerTopbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. Attaching is done by addView below, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.simple_player_topbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SimplePlayerTopbarBinding bind(@NonNull View rootView) {
    int id;
    // id holds the lookup in progress. For instance, if iv_share is missing, the block is left
    // with id equal to R.id.iv_share, and that name appears in the message.
    missingId: {
      id = R.id.app_video_finish;
      ImageView appVideoFinish = ViewBindings.findChildViewById(rootView, id);
      if (appVideoFinish == null) {
        break missingId;
      }

      id = R.id.app_video_menu;
      ImageView appVideoMenu = ViewBindings.findChildViewById(rootView, id);
      if (appVideoMenu == null) {
        break missingId;
      }

      id = R.id.app_video_title;
      TextView appVideoTitle = ViewBindings.findChildViewById(rootView, id);
      if (appVideoTitle == null) {
        break missingId;
      }

      // The cast happens before the remaining lookups, so a root of the wrong type fails here with
      // ClassCastException even if later children are missing.
      ConstraintLayout appVideoTopBox = (ConstraintLayout) rootView;

      id = R.id.iv_play_close;
      ImageView ivPlayClose = ViewBindings.findChildViewById(rootView, id);
      if (ivPlayClose == null) {
        break missingId;
      }

      id = R.id.iv_share;
      ImageView ivShare = ViewBindings.findChildViewById(rootView, id);
      if (ivShare == null) {
        break missingId;
      }

      id = R.id.ll_piano_voice;
      LinearLayout llPianoVoice = ViewBindings.findChildViewById(rootView, id);
      if (llPianoVoice == null) {
        break missingId;
      }

      id = R.id.seekBarVol;
      SeekBar seekBarVol = ViewBindings.findChildViewById(rootView, id);
      if (seekBarVol == null) {
        break missingId;
      }

      id = R.id.textViewVol;
      TextView textViewVol = ViewBindings.findChildViewById(rootView, id);
      if (textViewVol == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      // All nine lookups succeeded, and the root is passed both as rootView and as appVideoTopBox.
      return new SimplePlayerTopbarBinding((ConstraintLayout) rootView, appVideoFinish,
          appVideoMenu, appVideoTitle, appVideoTopBox, ivPlayClose, ivShare, llPianoVoice,
          seekBarVol, textViewVol, tvContent);
    }
    // Converts the failed id to its resource name so the exception identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
