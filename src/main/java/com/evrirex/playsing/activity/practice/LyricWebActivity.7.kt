package com.evrirex.playsing.activity.practice

import android.content.IntentFilter
import android.media.MediaPlayer
import android.os.CountDownTimer
import android.util.Log
import android.view.Gravity
import android.view.View
import android.webkit.JavascriptInterface
import androidx.core.content.ContextCompat
import com.example.commonlib.base.BaseApplication
import com.orhanobut.hawk.Hawk
import com.evrirex.playsing.R
import com.evrirex.playsing.base.BaseDataBindingActivity
import com.evrirex.playsing.bean.YiDiaoBean
import com.evrirex.playsing.callback.RTCMidiSendCallBack
import com.evrirex.playsing.databinding.ActivityLyricWeb1Binding
import com.evrirex.playsing.utils.MediaPlayerHelp
import download.DownloadHelper
import download.FileInfo
import download.db.DbHolder
import java.io.File
import java.util.ArrayList
import ysgq.yuehyf.com.communication.bean.GsonLyricMusicBean
import ysgq.yuehyf.com.communication.utils.FileUtils

open class LyricWebActivity : BaseDataBindingActivity<ActivityLyricWeb1Binding>(), RTCMidiSendCallBack {

    protected fun onClick() {
        binding.tvDaochang.setOnClickListener {
            // Daochang and xuanlv are mutually exclusive. Opening one closes the other, and
            // isDaoChanOpenedLast tracks the daochang state.
            isDaoChanOpened = !isDaoChanOpened
            isDaoChanOpenedLast = isDaoChanOpened
            if (isDaoChanOpened) {
                isXuanlvOpened = false
            }
            binding.tvDaochang.background =
                if (isDaoChanOpened) ContextCompat.getDrawable(
                    BaseApplication.mApplication,
                    R.drawable.bg_daochang
                )
                    ?.apply { setBounds(0, 0, intrinsicWidth, intrinsicHeight) } else null
            binding.tvXuanlv.background =
                if (isXuanlvOpened) ContextCompat.getDrawable(
                    BaseApplication.mApplication,
                    R.drawable.bg_xuanlv
                )?.apply { setBounds(0, 0, intrinsicWidth, intrinsicHeight) } else null
            resetDaochang()
            resetXuanlv()
        }

        binding.tvXuanlv.setOnClickListener {
            isXuanlvOpened = !isXuanlvOpened
            if (isXuanlvOpened) {
                isDaoChanOpened = false
                isDaoChanOpenedLast = isDaoChanOpened
            }
            binding.tvXuanlv.background =
                if (isXuanlvOpened) ContextCompat.getDrawable(
                    BaseApplication.mApplication,
                    R.drawable.bg_xuanlv
                )
                    ?.apply { setBounds(0, 0, intrinsicWidth, intrinsicHeight) } else null
            binding.tvDaochang.background =
                if (isDaoChanOpened) ContextCompat.getDrawable(
                    BaseApplication.mApplication,
                    R.drawable.bg_daochang
                )
                    ?.apply { setBounds(0, 0, intrinsicWidth, intrinsicHeight) } else null
            resetXuanlv()
            resetDaochang()
        }

        binding.zouni.setOnClickListener {
            if (!onBaseClicked())
                return@setOnClickListener
            // Restarting resets both positions to the first line before the page is told to start
            // again.
            lastIndex = 0
            index1 = 0
            isStart = true
            fluidTimer2?.cancel()
            binding.tancuo.text = "暂停"
            binding.tancuo.setCompoundDrawables(drawable1, null, null, null)
            binding.webViewLyric.evaluateJavascript("javascript:lyricAgain()", null)
            getlyricInfo(0)
            checkisListen(true)
            if (isListenLyric) {
                listenlyricPiano()
            } else if (isListenAndSing) {
                playerHelp?.seekTo(0)
                playerHelp?.setSpeed(1.0f)
                playerHelp?.start()
                playerHelp?.startVolGradient(0.5f, 800)
                delayByUser = Hawk.get("delayTime", 0L)
                // The piano starts 50 ms plus the user's stored "delayTime" (default 0) after the
                // audio, to line the two up.
                mHandler.postDelayed({ listenlyricPiano() }, 50 + delayByUser)
            }
        }
        binding.tancuo.setOnClickListener {
            if (!onBaseClicked())
                return@setOnClickListener
            if (fluid?.isPlaying == true) {
                binding.tancuo.text = "播放"
                binding.tancuo.setCompoundDrawables(drawable2, null, null, null)

                // The current line is remembered so that resuming seeks back to it.
                lastIndex = index1
                //这里判断是试唱还是什么  重新判断状态
                checkisListen(true)
            } else {
                // The selected key is applied again before resuming. diaoIndex must be within
                // mOptionsItems.
                pianoUtilSet.setYidiao(mOptionsItems[diaoIndex].order.toByte())
                binding.tancuo.text = "暂停"
                binding.tancuo.setCompoundDrawables(drawable1, null, null, null)
                if (isListenLyric) {
                    listenlyricPiano()
                } else if (isListenAndSing) {
                    // Milliseconds per tick at 480 ticks per beat, e.g. speed 120 gives 60000 /
                    // 120 / 480 ≈ 1.04 ms, so tick 960 seeks to 1000 ms. lastIndex must be a valid
                    // index into tickList.
                    val tickTime = 60000.0 / speed / 480
                    playerHelp?.seekTo((tickList[lastIndex].tick * tickTime).toInt())
                    playerHelp?.setSpeed(1.0f)
                    playerHelp?.start()
                    playerHelp?.startVolGradient(0.5f, 800)
                    delayByUser = Hawk.get("delayTime", 0L)
                    mHandler.postDelayed({ listenlyricPiano() }, 50 + delayByUser)
                }
            }
        }

        binding.tvMore.setOnClickListener {
            binding.flFeedback?.visibility = View.VISIBLE
            binding.llSwitchContent1?.visibility = View.GONE
            // A null musicId is passed as an empty string.
            val fragment = FeedbackFragment.newInstance(isLike, musicId ?: "")
            supportFragmentManager.beginTransaction().apply {
                replace(R.id.fl_feedback, fragment)
            }.commit()
            HelpUtilsComment.getHelpUtilsComment().getDrawlayOut()
                .openDrawer(Gravity.END)
        }
        binding.tvOption.setOnClickListener {
            initPopList()
        }

        binding.ivBack.setOnClickListener {
            finish()
        }
    }



    lateinit var dbHolder: DbHolder

    private var fluidTimer2: CountDownTimer? = null
    var ids: MutableList<String> = mutableListOf()
    private var Renmp3File: File? = null
    private var originMidipath: String? = null // 保存一下midi地址
    private var currentTick: Int = 0
    open fun initZhuSing(isMidiPlaying: Boolean) {
        //下载mp3
        currentPlayBeans?.let {
            it.filePath?.let {
                // filePath must contain a '.'. The suffix keeps the dot, e.g. ".mp3".
                val lastPointSuffix = it.substring(it.lastIndexOf("."))
                Renmp3File = FileUtils.getMp3File(this, currentPlayBeans!!.id, lastPointSuffix)
                // The record key is the URL followed by the local path. The same URL saved to
                // another file is a separate record.
                dbHolder.getFileInfo(it + Renmp3File?.absolutePath).let { info ->
                    if (info != null && info.downloadStatus == 46) {
                        RenSingprepare(isMidiPlaying)
                    } else {
                        // The broadcast action is the song id, so only this song's download
                        // completion reaches the receiver.
                        isRegister = true
                        mDownloadHelper.addTask(
                            it,
                            Renmp3File, currentPlayBeans!!.id
                        )
                        mDownloadHelper.submit(this)
                        val filter = IntentFilter()
                        filter.addAction(currentPlayBeans!!.id)
                        registerReceiver(receiver, filter)
                    }
                }
            }
        }
    }

    var fileInfo: FileInfo? = null
    var isFirstDownload = false

    // 音频下载好后准备播放器，准备完成时按当前状态决定是否从对应进度开始播放
    fun RenSingprepare(isMidiPlaying: Boolean) {
        Log.d("jumper", "RenSingprepare: ")
        if (playerHelp == null) {
            playerHelp = MediaPlayerHelp()
        }
        playerHelp?.setPath(Renmp3File?.absolutePath)
        playerHelp?.setPlayListener(object : MediaPlayerHelp.PlayListener {
            override fun onCompletion(mp: MediaPlayer) {

            }

            override fun prepare() {
                Log.d("jumper", "RenSingprepare: prepare before")
                // While isFirstDownload is set, listen-and-sing does not auto-start on prepare.
                if ((isListenAndSing && !isFirstDownload) || isMidiPlaying) {
                    // Preparing finishes asynchronously, so the MIDI may have stopped by then. In
                    // that case the audio is not started.
                    if (isMidiPlaying && (fluid == null || !fluid!!.isPlaying))
                        return
                    Log.d("jumper", "RenSingprepare: prepare")
                    val tickTime = 60000.0 / speed / 480
                    // Only when MIDI is playing does the audio join at the synth's current tick.
                    // In every other case it starts from 0.
                    playerHelp?.seekTo((tickTime * (if (isMidiPlaying) fluid?.currentTick() ?: 0 else 0)).toInt())
                    // In listen-and-sing mode the audio always runs at normal rate. Otherwise it
                    // follows the tempo ratio, e.g. realSpeed 90 and speed 120 give 0.75.
                    playerHelp?.setSpeed(if (isListenAndSing) 1.0f else realSpeed * 1.0f / speed)
                    playerHelp?.start()
                    playerHelp?.startVolGradient(0.5f, 800)
                }
            }

            override fun noPrepare() {
            }

            override fun playTime(time: Int, total: Int) {
            }

        }, false)

    }

    var index1 = 0
    var playBeat = 0
    val mDownloadHelper: DownloadHelper = DownloadHelper.getInstance()

    fun downloadLyricFile(it: String) {
        // This is the last path segment with ".mid" removed, e.g. ".../x/song.mid" gives "song".
        val lyricName = it.substring(it.lastIndexOf("/") + 1).replace(".mid", "")
        ids.add(lyricName)
        //如果这里文件存在不再下载
        val musicFile = FileUtils.getLyricMidi1File(mContext, lyricName)
        val musicFile1 = FileUtils.getLyricMidiFile(mContext, lyricName)
        dbHolder.getFileInfo(it + musicFile?.absolutePath).let { info ->
            if (info != null && info.downloadStatus == 46) {
                urlMidi = musicFile1?.absolutePath
                // originMidipath must already be set here, or this throws.
                if (originMidipath!!.contains(lyricName)) originUrlMidi =
                    urlMidi
                prepareMidi(musicFile1?.absolutePath)
            } else {
                isRegister = true
                mDownloadHelper.addTask(it, musicFile, lyricName)
                mDownloadHelper.submit(this)
                val filter = IntentFilter()
                // The action is the lyric name, matching the id passed to addTask.
                filter.addAction(lyricName)
                registerReceiver(receiver, filter)
            }
        }
    }


    /**
     * The WebView calls this from a background thread, not the main thread.
     */
    @JavascriptInterface
    fun getLyricCurIndex(index: Int) {
        Log.d(TAG, "getLyricCurIndex: $index")
        getlyricInfo(index)
    }

    companion object {

        @JvmField
        var mOptionsItems: MutableList<YiDiaoBean> = ArrayList()
        /**
         * This state sits in the companion, so it is shared by every instance and outlives the
         * activity.
         */
        var diaoIndex = 6
        var musicRecord: GsonLyricMusicBean.MusicSettingRecord? = null
    }
}
