/*
 * Builds one PlayerView on the activity's content view and passes playback, volume and lifecycle
 * calls through to it. Each constructor stores its arguments first and calls initPlayer last,
 * because initPlayer reads videopath, midipath, isTask, callback and isLoop while it configures
 * the player. The player's back action finishes the hosting activity, and its stop-piano action
 * sends a stop to the application's network MIDI device. setvs picks a volume from the BLE
 * connection state.
 */
package com.evrirex.playsing.utils;

import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import com.dou361.ijkplayer.listener.OnPlayerBackListener;
import com.dou361.ijkplayer.listener.OnShowThumbnailListener;
import com.evrirex.playsing.base.BaseActivity;
import com.evrirex.playsing.view.PlayerView;

import java.nio.ByteBuffer;
import java.util.Arrays;

import ysgq.yuehyf.com.communication.utils.GlobalUtils;

/**
 * 视频播放帮助类
 */
public class VideoHelp {
    /**
     * Hosting activity: it gives the root view the player attaches to, the finish() used on back,
     * and the application service used to stop the piano.
     */
    private final BaseActivity mContext;

    private final String videopath;
    private final String midipath;
    private final int recordPianoType;
    private final boolean isLoop;
    /**
     * Assigned once, in initPlayer, which every constructor calls.
     */
    private PlayerView mVideoPlayer;
    /**
     * Only the longer constructors set this, so the first one leaves it false.
     */
    private boolean isTask;


    /**
     * Leaves isTask false and callback null, so initPlayer passes null to setStatusChangeListener.
     */
    public VideoHelp(BaseActivity context, String videopath, String midipath,
                         int recordPianoType,boolean isLoop){
        this.mContext = context;

        this.videopath = videopath;
        this.midipath = midipath;
        this.recordPianoType = recordPianoType;
        this.isLoop=isLoop;
        initPlayer();

    }

    public VideoHelp(BaseActivity context, String videopath, String midipath,
                     int recordPianoType,boolean isLoop,String title,boolean isTask){
        this.mContext = context;

        this.videopath = videopath;
        this.midipath = midipath;
        this.recordPianoType = recordPianoType;
        this.isLoop=isLoop;
        this.isTask = isTask;
        if (TextUtils.isEmpty(midipath)) {



        }

        initPlayer();

    }

    /**
     * Only the third constructor sets this, and it must be set before initPlayer runs for the
     * player to receive it.
     */
    PlayerView.StatusChangeListener callback ;
    public VideoHelp(BaseActivity context, String videopath, String midipath,
                     int recordPianoType,boolean isLoop,String title,boolean isTask,PlayerView.StatusChangeListener callback){
        this.mContext = context;

        this.videopath = videopath;
        this.midipath = midipath;
        this.recordPianoType = recordPianoType;
        this.isLoop=isLoop;
        this.isTask = isTask;
        this.callback = callback;
        if (TextUtils.isEmpty(midipath)) {



        }

        initPlayer();

    }




    /**
     * Builds the player in one chain that ends in Prepared(), then turns piano volume settings
     * off. The setters above run in the order written, with setup(videopath, midipath, null)
     * coming before the back listener and the later display flags.
     */
    private void initPlayer() {

        mVideoPlayer = new PlayerView(mContext, mContext.getWindow().getDecorView().findViewById(android.R.id.content)) {
            @Override
            public PlayerView toggleProcessDurationOrientation() {
                // Flips between the two orientation values. For example, getScreenOrientation() ==
                // 1 sets 0, and any other value sets 1.
                return setProcessDurationOrientation(getScreenOrientation() == 1 ? 0 : 1);
            }
        }
            .setTitle("测试")
            .setProcessDurationOrientation(0)
            .setScaleType(1)
            .forbidTouch(false)
            .hideSteam(true)
            .setIsTask(isTask)
            .showThumbnail(new OnShowThumbnailListener() {
                @Override
                public void onShowThumbnail(ImageView ivThumbnail) {

                }
            })
            .setStatusChangeListener(callback)
            .setup(videopath,midipath,null)
            .setPlayerBackListener(new OnPlayerBackListener() {
                @Override
                public void onPlayerBack() {
                    mContext.finish();
                }

                @Override
                public void stopPianoWork() {
                    try {

                        // Any exception here is caught and dropped, so a failed stop does not
                        // leave the callback.
                        mContext.application.getService().getMyNetMidiDevice().sendStop();
                    } catch (Exception e) {

                    }
                }

                @Override
                public void sendMidiData(ByteBuffer buffer) {
                    // array() returns the whole backing array, not only the bytes between position
                    // and limit.
                    Log.e("MIDI",Arrays.toString(buffer.array()));
                }

                @Override
                public boolean istranbyline() {
                    return false;
                }

                @Override
                public void onPianoVolSettingcallBack(byte volume) {
                }

            })
            .setHasSwitchStream(true)
            .setChargeTie(false,60)
            .hideMenu(true)
            .disablenovolumectrol(isLoop)
            .setXunhuanShow(isLoop)
            .Prepared();

        // Called on the built player after Prepared(), not as part of the chain.
        mVideoPlayer.SetPianoVSettings(false);
    }

    public void setvs(){

        // Gives 0 when a BLE device is connected and 100 otherwise.
        int vol = GlobalUtils.isConnetBle?0:100;
        mVideoPlayer.setLefVol(vol);
    }
    public void setdengtiaoVs(){
        mVideoPlayer.setLefVol(100);
    }

    /**
     * 设置音量
     */
    public void setVolnum(int progress){
        // Applies the same value to both channels, so progress 40 gives (40, 40).
        mVideoPlayer.setVol(progress,progress);
    }
    public void setOnlyFullScreen(boolean full){
        if(mVideoPlayer!=null)
            mVideoPlayer.setOnlyFullScreen(full);
    }

    public void setDialog(boolean full){
        if(mVideoPlayer!=null)
            mVideoPlayer.setDialog(full);
    }



    /**
     * 返回键
     */
    public boolean onBackPressed() {
        if (mVideoPlayer != null) {
            // Returns whatever the player decides. Without a player the back press is not
            // consumed.
            return mVideoPlayer.onBackPressed();
        }
        return false;
    }

    /**
     * 播放暂停
     */
    public void stopPlay() {
        if (mVideoPlayer != null) {
            mVideoPlayer.stopPlay();
        }
    }

    /**
     * 析构方法
     */
    public void onDestroy() {
        if (mVideoPlayer != null) {
            mVideoPlayer.onDestroy();
        }
    }

	public void setOnPlayMsgListener(PlayerView.OnPlayMsgListener listener){
		if (mVideoPlayer != null) {
			mVideoPlayer.setOnPlayMsgListener(listener);
		}
	}

    public void seekToByTick(int tick) {

            mVideoPlayer.seekToByTick(tick);

    }


    public long getDuration(){
        return mVideoPlayer.getDuration();
    }

    public long getCurrentPosition(){
        return mVideoPlayer.getCurrentPosition();
    }
    public long getPlayerTotalTime(){
        return mVideoPlayer.getCountPlayTime();
    }

}
