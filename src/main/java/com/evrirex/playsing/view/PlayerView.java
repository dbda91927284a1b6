/*
 * Wraps an IjkVideoView in inflated top and control bars and keeps the bars in step with playback.
 * start() and pause() drive the video, swap the play icon, report the status, and start or stop a
 * once-a-second progress task on the main thread. That task moves the seek bar and time labels,
 * passes the position to the OnPlayMsgListener, adds up the time played and enforces the trial
 * limit. The ijkplayer OnPlayerBackListener hears back presses and piano volume changes, and is
 * told to stop the piano on pause and on destroy. Callers configure the player through chained
 * setters, then call Prepared() to begin.
 */
package com.evrirex.playsing.view;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import com.dou361.ijkplayer.listener.OnPlayerBackListener;
import com.dou361.ijkplayer.listener.OnShowThumbnailListener;
import com.dou361.ijkplayer.widget.IjkVideoView;
import com.evrirex.playsing.R;
import com.evrirex.playsing.databinding.SimplePlayerControlbarBinding;
import com.evrirex.playsing.databinding.SimplePlayerTopbarBinding;
import com.evrirex.playsing.databinding.SimplePlayerViewPlayerBinding;

import java.util.Locale;

/**
 * Video player screen part: builds the simple_player_* views into rootView and plays through
 * IjkVideoView. The setters return this so that they chain.
 */
public class PlayerView {

    /** Told each change of the play status (one of the STATUS_ values). */
    public interface StatusChangeListener {
        int STATUS_PLAYING = 1;
        int STATUS_PAUSE = 2;
        int STATUS_COMPLETED = 3;
        int STATUS_ERROR = -1;

        void onStatusChange(int status);
    }

    /** Told the position and duration (ms) about once a second while playing. */
    public interface OnPlayMsgListener {
        void onPlayMsg(long currentPosition, long duration);
    }

    private final Activity mActivity;
    private final SimplePlayerViewPlayerBinding binding;
    private final SimplePlayerTopbarBinding topBar;
    private final SimplePlayerControlbarBinding controlBar;
    private final IjkVideoView videoView;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private StatusChangeListener statusChangeListener;
    private OnPlayMsgListener playMsgListener;
    private OnPlayerBackListener playerBackListener;
    private int processOrientation;
    private boolean isForbidTouch;
    private boolean isTask;
    private boolean isCharge;
    /**
     * Trial length in seconds; it is compared with the video position in ms.
     */
    private int maxPlaytime;
    private boolean onlyFullScreen;
    /**
     * Kept so that setLefVol can change the left channel alone; setVol stores only the right side.
     */
    private int rightVol = 100;
    /** Time played so far in ms, replays included. */
    private long countPlayTime;
    /**
     * Uptime at the last accounting in progress. start() resets it, so time spent paused is not
     * counted.
     */
    private long lastTick;

    private final Runnable progress = new Runnable() {
        @Override
        public void run() {
            // Adds the uptime passed since the last run or since start(). For example, start() at
            // 5000 and a run at 6000 add 1000 ms.
            long now = SystemClock.uptimeMillis();
            countPlayTime += now - lastTick;
            lastTick = now;
            updateProgress();
            // Trial: playback stops after maxPlaytime seconds.
            if (isCharge && getCurrentPosition() >= maxPlaytime * 1000L) {
                // The check runs once a second, so the position can pass the limit by up to about
                // a second; with maxPlaytime 30, playback stops at the first run where the
                // position is 30000 ms or more. Returning skips the repost, so the task stays
                // stopped until start().
                pause();
                binding.appVideoFreeTie.setVisibility(View.VISIBLE);
                return;
            }
            // Reposting itself keeps the task running once a second while the video plays; start()
            // and pause() remove it.
            handler.postDelayed(this, 1000);
        }
    };

    public PlayerView(Activity activity, View rootView) {
        mActivity = activity;
        // Inflates the player layout and attaches it to rootView, so the caller does not need to
        // add it.
        binding = SimplePlayerViewPlayerBinding.inflate(LayoutInflater.from(activity), (ViewGroup) rootView, true);
        // The top and control bars are included layouts, bound from their container ids.
        topBar = SimplePlayerTopbarBinding.bind(binding.getRoot().findViewById(R.id.app_video_top_box));
        controlBar = SimplePlayerControlbarBinding.bind(binding.getRoot().findViewById(R.id.ll_bottom_bar));
        videoView = binding.videoView;
        videoView.setOnPreparedListener(mp -> {
            binding.appVideoLoading.setVisibility(View.GONE);
            binding.ivTrumb.setVisibility(View.GONE);
            // The seek bar's max is the duration in ms, so its progress values are positions in
            // ms, as the seek listener expects.
            controlBar.appVideoSeekBar.setMax(videoView.getDuration());
            updateProgress();
        });
        videoView.setOnCompletionListener(mp -> {
            // Loops while the loop box is shown and ticked; else offers a replay.
            if (controlBar.cbXunhuan.getVisibility() == View.VISIBLE && controlBar.cbXunhuan.isChecked()) {
                videoView.seekTo(0);
                start();
            } else {
                // Without looping, the progress task stops, the icon switches to play and the
                // replay overlay appears.
                handler.removeCallbacks(progress);
                updatePlayIcon();
                binding.appVideoReplay.setVisibility(View.VISIBLE);
                notifyStatus(StatusChangeListener.STATUS_COMPLETED);
            }
        });
        videoView.setOnErrorListener((mp, what, extra) -> {
            // The progress task stops and the error text replaces the loading view. Returning true
            // marks the error as handled.
            handler.removeCallbacks(progress);
            binding.appVideoLoading.setVisibility(View.GONE);
            binding.appVideoStatusText.setText(R.string.video_loading_error);
            binding.appVideoStatusText.setVisibility(View.VISIBLE);
            notifyStatus(StatusChangeListener.STATUS_ERROR);
            return true;
        });
        topBar.appVideoFinish.setOnClickListener(v -> back());
        topBar.ivPlayClose.setOnClickListener(v -> back());
        controlBar.appVideoPlay.setOnClickListener(v -> {
            if (videoView.isPlaying()) {
                pause();
            } else {
                start();
            }
        });
        binding.appVideoReplayIcon.setOnClickListener(v -> {
            videoView.seekTo(0);
            start();
        });
        controlBar.appVideoFullscreen.setOnClickListener(v -> {
            // Flips between the two fixed orientations, starting from the current one, and moves
            // the time labels to match.
            mActivity.setRequestedOrientation(getScreenOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                    ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            toggleProcessDurationOrientation();
        });
        // A tap on the video shows or hides the bars.
        binding.appVideoBox.setOnClickListener(v -> {
            if (isForbidTouch) {
                return;
            }
            // Both bars take the opposite of the top bar's visibility, so they show and hide
            // together.
            int visibility = topBar.getRoot().getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE;
            topBar.getRoot().setVisibility(visibility);
            controlBar.getRoot().setVisibility(visibility);
        });
        controlBar.appVideoSeekBar.setOnSeekBarChangeListener(new SeekBarListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags seek. updateProgress also sets the progress from code, and
                // seeking on those changes would feed back on itself.
                if (fromUser) {
                    videoView.seekTo(progress);
                    updateProgress();
                }
            }
        });
        topBar.seekBarVol.setOnSeekBarChangeListener(new SeekBarListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The label follows every change, but the listener hears only user drags. The
                // value is cast to byte, so only 0..127 arrive unchanged.
                topBar.textViewVol.setText(String.valueOf(progress));
                if (fromUser && playerBackListener != null) {
                    playerBackListener.onPianoVolSettingcallBack((byte) progress);
                }
            }
        });
    }

    public PlayerView setTitle(String title) {
        topBar.appVideoTitle.setText(title);
        return this;
    }

    /** 0 shows position and duration beside the seek bar, 1 above it. */
    public PlayerView setProcessDurationOrientation(int orientation) {
        processOrientation = orientation;
        int beside = orientation == 0 ? View.VISIBLE : View.GONE;
        int above = orientation == 0 ? View.GONE : View.VISIBLE;
        controlBar.appVideoCurrentTime.setVisibility(beside);
        controlBar.appVideoEndTime.setVisibility(beside);
        controlBar.appVideoCurrentTimeFull.setVisibility(above);
        controlBar.appVideoEndTimeFull.setVisibility(above);
        return this;
    }

    public PlayerView toggleProcessDurationOrientation() {
        return setProcessDurationOrientation(processOrientation == 0 ? 1 : 0);
    }

    /** ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE (0) or SCREEN_ORIENTATION_PORTRAIT (1). */
    public int getScreenOrientation() {
        // An explicitly requested landscape or portrait wins. Otherwise, for example when the
        // request is unspecified or sensor-based, the current configuration decides.
        int requested = mActivity.getRequestedOrientation();
        if (requested == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE || requested == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            return requested;
        }
        return mActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
                ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    }

    public PlayerView setScaleType(int scaleType) {
        videoView.setAspectRatio(scaleType);
        return this;
    }

    public PlayerView forbidTouch(boolean forbidTouch) {
        isForbidTouch = forbidTouch;
        return this;
    }

    public PlayerView hideSteam(boolean hide) {
        controlBar.appVideoStream.setVisibility(hide ? View.GONE : View.VISIBLE);
        return this;
    }

    public PlayerView setIsTask(boolean isTask) {
        this.isTask = isTask;
        return this;
    }

    public PlayerView showThumbnail(OnShowThumbnailListener listener) {
        listener.onShowThumbnail(binding.ivTrumb);
        return this;
    }

    public PlayerView setStatusChangeListener(StatusChangeListener listener) {
        statusChangeListener = listener;
        return this;
    }

    /** Gives the player its video; midiPath is the piano part, not played here. */
    public PlayerView setup(String videoPath, String midiPath, OnPlayMsgListener listener) {
        playMsgListener = listener;
        videoView.setVideoPath(videoPath);
        return this;
    }

    public PlayerView setPlayerBackListener(OnPlayerBackListener listener) {
        playerBackListener = listener;
        return this;
    }

    public PlayerView setHasSwitchStream(boolean hasSwitchStream) {
        controlBar.appVideoStream.setEnabled(hasSwitchStream);
        return this;
    }

    /** With isCharge, playback stops after maxPlaytime seconds. */
    public PlayerView setChargeTie(boolean isCharge, int maxPlaytime) {
        this.isCharge = isCharge;
        this.maxPlaytime = maxPlaytime;
        return this;
    }

    public PlayerView hideMenu(boolean hide) {
        topBar.appVideoMenu.setVisibility(hide ? View.GONE : View.VISIBLE);
        return this;
    }

    public PlayerView disablenovolumectrol(boolean disable) {
        controlBar.neednovicecontrl.setVisibility(disable ? View.GONE : View.VISIBLE);
        return this;
    }

    public PlayerView setXunhuanShow(boolean show) {
        controlBar.cbXunhuan.setVisibility(show ? View.VISIBLE : View.GONE);
        return this;
    }

    /** Starts playing; the video runs once it is prepared. */
    public PlayerView Prepared() {
        // The loading view stays visible until onPrepared hides it.
        binding.appVideoLoading.setVisibility(View.VISIBLE);
        start();
        return this;
    }

    /** Shows or hides the piano volume bar. */
    public void SetPianoVSettings(boolean show) {
        topBar.llPianoVoice.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /** Left channel volume, 0..100. */
    public void setLefVol(int vol) {
        // The stored right volume is kept. For example, setLefVol(50) with right still at its
        // default of 100 gives volumes 0.5 and 1.0.
        setVol(vol, rightVol);
    }

    /** Channel volumes, 0..100. */
    public void setVol(int left, int right) {
        rightVol = right;
        // Each channel maps 0..100 to 0..1; the left value is not stored.
        videoView.setVolume(left / 100f, right / 100f);
    }

    public void setOnlyFullScreen(boolean full) {
        onlyFullScreen = full;
        // Landscape is forced and the full-screen button is hidden, and onBackPressed then never
        // returns to portrait.
        if (full) {
            mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        controlBar.appVideoFullscreen.setVisibility(full ? View.GONE : View.VISIBLE);
    }

    /** In a dialog the close button stands for the back arrow. */
    public void setDialog(boolean dialog) {
        topBar.appVideoFinish.setVisibility(dialog ? View.GONE : View.VISIBLE);
        topBar.ivPlayClose.setVisibility(dialog ? View.VISIBLE : View.GONE);
    }

    /** Leaves full screen and returns true; false when the host should handle back. */
    public boolean onBackPressed() {
        // Only a landscape screen that is not locked to full screen is turned back to portrait,
        // and the time labels move back to their other placement.
        if (!onlyFullScreen && getScreenOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            toggleProcessDurationOrientation();
            return true;
        }
        return false;
    }

    public void stopPlay() {
        // Goes through pause(), so the piano is told to stop as well.
        pause();
    }

    public void onDestroy() {
        // The task is removed first so that it cannot run against a stopped player; the piano is
        // stopped as well.
        handler.removeCallbacks(progress);
        videoView.stopPlayback();
        if (playerBackListener != null) {
            playerBackListener.stopPianoWork();
        }
    }

    public void setOnPlayMsgListener(OnPlayMsgListener listener) {
        playMsgListener = listener;
    }

    /** Seeks to a MIDI tick at the default MIDI timing: 480 ticks a quarter at 120 bpm. */
    public void seekToByTick(int tick) {
        // 500 ms per beat over 480 ticks per beat, so tick 960 gives 1000 ms. The 500L keeps the
        // product in long, so large ticks do not overflow int before the division.
        videoView.seekTo((int) (tick * 500L / 480));
        updateProgress();
    }

    public long getDuration() {
        return videoView.getDuration();
    }

    public long getCurrentPosition() {
        return videoView.getCurrentPosition();
    }

    /**
     * Counts uptime spent playing rather than the position, so it includes time before seeks and
     * loops.
     */
    public long getCountPlayTime() {
        return countPlayTime;
    }

    private void start() {
        // Clears the replay and trial overlays so that a restart from either one starts clean.
        binding.appVideoReplay.setVisibility(View.GONE);
        binding.appVideoFreeTie.setVisibility(View.GONE);
        videoView.start();
        updatePlayIcon();
        lastTick = SystemClock.uptimeMillis();
        // Removing before posting keeps a single progress chain, even when start() is called while
        // the video is already playing.
        handler.removeCallbacks(progress);
        handler.postDelayed(progress, 1000);
        notifyStatus(StatusChangeListener.STATUS_PLAYING);
    }

    private void pause() {
        videoView.pause();
        // Stopping the task freezes the played-time count and the trial check until start().
        handler.removeCallbacks(progress);
        updatePlayIcon();
        if (playerBackListener != null) {
            playerBackListener.stopPianoWork();
        }
        notifyStatus(StatusChangeListener.STATUS_PAUSE);
    }

    private void back() {
        if (playerBackListener != null) {
            playerBackListener.onPlayerBack();
        }
    }

    private void updatePlayIcon() {
        controlBar.appVideoPlay.setImageResource(videoView.isPlaying() ? R.drawable.ic_pause : R.drawable.ic_play);
    }

    private void updateProgress() {
        long position = getCurrentPosition();
        // A negative duration is clamped to 0 and shows as 00:00.
        long duration = Math.max(getDuration(), 0);
        // Progress is the position in ms, matching the max set in onPrepared.
        controlBar.appVideoSeekBar.setProgress((int) position);
        String current = time(position), end = time(duration);
        controlBar.appVideoCurrentTime.setText(current);
        controlBar.appVideoCurrentTimeFull.setText(current);
        controlBar.appVideoEndTime.setText(end);
        controlBar.appVideoEndTimeFull.setText(end);
        // The listener gets the same position and clamped duration as the labels, after each tick,
        // seek and preparation.
        if (playMsgListener != null) {
            playMsgListener.onPlayMsg(position, duration);
        }
    }

    private static String time(long ms) {
        // Minutes do not roll over into hours: 3725000 ms is 3725 s and shows as 62:05. Locale.US
        // keeps the digits ASCII.
        long s = ms / 1000;
        return String.format(Locale.US, "%02d:%02d", s / 60, s % 60);
    }

    private void notifyStatus(int status) {
        if (statusChangeListener != null) {
            statusChangeListener.onStatusChange(status);
        }
    }

    /** Seek bar listener that needs only onProgressChanged. */
    private abstract static class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    }
}
