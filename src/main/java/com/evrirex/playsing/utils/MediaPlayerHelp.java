/*
 * Wraps one MediaPlayer for a single audio track and reports its state through a PlayListener.
 * setPath or setAssetFileDescriptor resets the player and prepares it asynchronously; the prepared
 * callback sets the prepare flag and calls the listener's prepare(). start checks that flag,
 * plays, and queues a message on mHandler that reports playTime(position, total) once a second
 * until pause, stop or completion removes it. setPlayListener attaches completion and error
 * callbacks to the current player object, so a player created anew after release() lacks them
 * until setPlayListener runs again.
 */
package com.evrirex.playsing.utils;

import android.animation.ValueAnimator;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.animation.LinearInterpolator;

/**
 * Description: MediaPlayer播放控制类
 */
public class MediaPlayerHelp {

    //播放器对象
    private MediaPlayer mediaPlayer;
    //播放控制监听
    private PlayListener playListener;

    /**
     * Set true only by the prepared callback installed in setPath/setAssetFileDescriptor, and
     * cleared on each new source and on stop.
     */
    private boolean prepare = false;


    /**
     * Set by the error callback and cleared on each new source; the completion callback checks it
     * to skip the final full-length progress report after an error.
     */
    private boolean isError;


    public boolean isPrepare() {
        return prepare;
    }

    public MediaPlayerHelp() {
        mediaPlayer = new MediaPlayer();
    }

    /**
     * 当前音频总时间
     *
     * @return
     */
    public int getTotalTime() {
        if (mediaPlayer == null) {
            return 0;
        } else {
            return mediaPlayer.getDuration();
        }
    }

    /**
     * 根据路径获取音频总时间
     *
     * @param pathMp3
     * @return
     */
    public int getTimeWithPath(String pathMp3) {
        try {
            if (mediaPlayer == null) {
                mediaPlayer = new MediaPlayer();
            }
            // Uses the shared player and prepares it synchronously, blocking the caller; any
            // exception, such as from a player that already holds a source, is printed and yields
            // 0.
            mediaPlayer.setDataSource(pathMp3);
            mediaPlayer.prepare();
            return mediaPlayer.getDuration();
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }

    }

    /**
     * 当前音频已播放时间
     *
     * @return
     */
    public int getPlayTime() {
        // Reports the position while playing or paused, and 0 before prepared or once stopped.
        if (mediaPlayer != null && prepare) {
            return mediaPlayer.getCurrentPosition();
        }
        return 0;
    }

    /**
     * Position in milliseconds, also while paused.
     */
    public int getCurrentPosition() {
        return mediaPlayer == null ? 0 : mediaPlayer.getCurrentPosition();
    }

    /**
     * Releases the player; the next setPath makes a new one.
     */
    public void release() {
        stop();
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * 快退
     */
    public void left() {
        // Needs a track of at least 5 s; steps back 5000 ms from getPlayTime() and clamps at 0,
        // e.g. position 3200 → -1800 → seek to 0.
        if (mediaPlayer != null && mediaPlayer.getDuration() >= 5 * 1000) {
            int index = getPlayTime() - 5 * 1000;
            seekTo(index <= 0 ? 0 : index);
        }
    }

    /**
     * 快进
     */
    public boolean right() {
        if (mediaPlayer != null && mediaPlayer.getDuration() >= 5 * 1000) {
            int index = getPlayTime() + 5 * 1000;
            // Returns true only when the jump reaches the end: with total 60000 and position
            // 57000, 62000 is not below 60000, so it seeks to 60000 and returns true.
            if (index < getTotalTime()) {
                seekTo(index);
            } else {
                seekTo(getTotalTime());
                return true;
            }
        }
        return false;
    }

    /**
     * 手动定位
     *
     * @param index 定位时间点(毫秒)
     */
    public void seekTo(int index) {
        // Requests on a track shorter than 5000 ms are ignored.
        if (mediaPlayer != null && mediaPlayer.getDuration() >= 5 * 1000) {
            mediaPlayer.seekTo(index);
        }
    }

    /**
     * 播放器监听事件，状态，错误，进度
     *
     * @param playListener
     * @param continueHandler
     */
    public void setPlayListener(final PlayListener playListener, final boolean... continueHandler) {
        // A null listener leaves the earlier listener and callbacks in place. An optional first
        // continueHandler value of false stops the completion callback from sending the final
        // playTime(total, total).
        if (playListener == null) {
            return;
        }
        this.playListener = playListener;
        mediaPlayer.setOnCompletionListener(mp -> {
            mHandler.removeMessages(0);
            if (playListener != null) {
                playListener.onCompletion(mp);
                if (isError) return;
                if (continueHandler.length > 0 && !continueHandler[0]) return;
                playListener.playTime(getTotalTime(), getTotalTime());
            }
        });
        mediaPlayer.setOnErrorListener((mp, what, extra) -> {
            Log.e("MediaPlayerHelp", "播放出错");
            isError = true;
            // Returning false makes MediaPlayer call the completion listener as well, which then
            // sees isError set and skips its progress report.
            return false;
        });
    }

    /**
     * 设置音频资源
     *
     * @param pathMp3 音频资源路径
     */
    public void setPath(String pathMp3) {
        try {
            if (mediaPlayer == null) {
                mediaPlayer = new MediaPlayer();
            }
            isError = false;
            prepare = false;
            // reset() returns the player to the idle state, where setDataSource is allowed, and
            // clearing prepare makes start() report noPrepare until the new source is ready.
            mediaPlayer.reset();
            mediaPlayer.setDataSource(pathMp3);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.prepareAsync();
            mediaPlayer.setOnPreparedListener(mp -> {
                prepare = true;
                if (this.playListener != null) {
                    playListener.prepare();
                }
            });
        } catch (Exception e) {
            // If any step throws, prepare stays false, so a later start() calls noPrepare() when a
            // listener is set.
            e.printStackTrace();
        }
    }

    public void setAssetFileDescriptor(AssetFileDescriptor assetFileDescriptor) {
        try {
            if (mediaPlayer == null) {
                mediaPlayer = new MediaPlayer();
            }
            isError = false;
            prepare = false;
            mediaPlayer.reset();
            mediaPlayer.setDataSource(assetFileDescriptor);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.prepareAsync();
            mediaPlayer.setOnPreparedListener(mp -> {
                prepare = true;
                if (this.playListener != null) {
                    playListener.prepare();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 停止
     */
    public void stop() {
        mHandler.removeMessages(0);
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
                // A stopped player must be prepared again before it starts.
                prepare = false;
            }
        }
    }

    /**
     * 是否播放中
     */
    public boolean isPlaying() {
        if (mediaPlayer != null) {
            return mediaPlayer.isPlaying();
        }
        return false;
    }

    /**
     * 暂停
     */
    public void pause() {
        mHandler.removeMessages(0);
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
            }
        }
    }

    /**
     * Sets the same volume on both channels and starts only if not already playing, so a call
     * during playback changes neither volume nor ticks. A first continueHandler value of false
     * skips the progress ticks; otherwise the first playTime report comes 1000 ms after start.
     */
    public void start(float vol, final boolean... continueHandler) {
        if (!prepare && playListener != null) {
            playListener.noPrepare();
            return;
        }
        if (mediaPlayer != null) {
            if (!mediaPlayer.isPlaying()) {
                mediaPlayer.setVolume(vol, vol);
                mediaPlayer.start();
                if (continueHandler.length > 0 && !continueHandler[0]) return;
                mHandler.sendEmptyMessageDelayed(0, 1000);
            }
        }
    }

    public void startVolGradient(float vol, long interval) {
        // Ramps the volume linearly from 0.2 to vol over interval ms by calling setVol on each
        // animation frame, e.g. vol 1.0 over 2000 ms is 0.6 at 1000 ms; it does not start playback
        // itself.
        ValueAnimator valueAnimator = new ValueAnimator();
        valueAnimator.setDuration(interval);
        valueAnimator.setFloatValues(0.2f, vol);
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.addUpdateListener(animation -> setVol((float) valueAnimator.getAnimatedValue()));
        valueAnimator.start();
    }

    /**
     * 开始播放
     */
    public void start(final boolean... continueHandler) {
        start(1.0f, continueHandler);

    }

    /**
     * 开始循环播放
     */
    public void startdizao(final boolean... continueHandler) {
        start(1.0f, continueHandler);
        // Looping is switched on after start; a looping player does not fire the completion
        // callback, so the progress ticks keep running until pause or stop.
        mediaPlayer.setLooping(true);
    }


    /**
     * Created with the no-argument Handler constructor, so it binds to the Looper of the thread
     * that constructs this class, which must have one. Each tick removes any queued what=0 message
     * before scheduling the next one 1000 ms later.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                removeMessages(0);
                if (playListener != null) {
                    playListener.playTime(getPlayTime(), getTotalTime());
                }
                sendEmptyMessageDelayed(0, 1000);
            }
        }
    };

    /**
     * 设置播放速度
     *
     * @param speed
     */
    public void setSpeed(float speed) {
        // setPlaybackParams needs API level 23 or higher; only the speed of the current parameters
        // is replaced.
        if (mediaPlayer != null) mediaPlayer.setPlaybackParams(mediaPlayer.getPlaybackParams().setSpeed(speed));
    }

    /**
     * 获取音频总时长   在异步线程中使用
     *
     * @param path 音频文件路径
     * @return
     */
    public static long getVideoOrAudioDuration(String path) {
        // Uses a temporary player of its own, released on both paths, so the shared player is
        // untouched; returns milliseconds, or 0 on any failure.
        MediaPlayer player = new MediaPlayer();
        int duration;
        try {
            player.setDataSource(path);
            player.prepare();
            duration = player.getDuration();
            player.release();
        } catch (Exception e) {
            player.release();
            e.printStackTrace();
            return 0;
        }
        return duration;
    }

    public void setVol(float vol) {
        if (mediaPlayer != null) {
            mediaPlayer.setVolume(vol, vol);
        }
    }


    //播放器接口
    public interface PlayListener {
        //播放完成
        void onCompletion(MediaPlayer mp);

        //播放进度
        void playTime(int value, int all);

        //播放未准备
        void noPrepare();

        //准备完成
        void prepare();
    }
}
