// Stand-in for ijkplayer's video view (com.dou361), which no registry serves: a plain stand-in for the
// video device that hands on to android.widget.VideoView (and its MediaPlayer).
package com.dou361.ijkplayer.widget;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.widget.VideoView;

public class IjkVideoView extends VideoView {
    private MediaPlayer player;
    private float leftVolume = 1f, rightVolume = 1f;
    private int aspectRatio;

    public IjkVideoView(Context context) {
        super(context);
    }

    public IjkVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Keeps the prepared player so that volumes can be set on it. */
    @Override
    public void setOnPreparedListener(MediaPlayer.OnPreparedListener l) {
        super.setOnPreparedListener(mp -> {
            player = mp;
            if (mp != null) {
                mp.setVolume(leftVolume, rightVolume);
            }
            if (l != null) {
                l.onPrepared(mp);
            }
        });
    }

    /** Channel volumes 0..1; applied now if prepared, else once prepared. */
    public void setVolume(float left, float right) {
        leftVolume = left;
        rightVolume = right;
        if (player != null) {
            player.setVolume(left, right);
        }
    }

    /** 1 fills the whole view; anything else keeps the video's own aspect. */
    public void setAspectRatio(int ratio) {
        aspectRatio = ratio;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (aspectRatio == 1) {
            setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
