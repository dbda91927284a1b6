package com.evrirex.playsing.activity.practice

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.CountDownTimer
import android.os.Handler
import android.util.Log
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.example.commonlib.utils.ToastUtil
import com.orhanobut.hawk.Hawk
import com.evrirex.playsing.R
import com.evrirex.playsing.base.BaseDataBindingActivity
import com.evrirex.playsing.bean.YiDiaoBean
import com.evrirex.playsing.callback.RTCMidiSendCallBack
import com.evrirex.playsing.databinding.ActivityLyricWeb1Binding
import com.evrirex.playsing.midi.SaveMidiUtil
import com.evrirex.playsing.service.MyPianoService
import com.evrirex.playsing.utils.FluidUtil
import com.evrirex.playsing.utils.MediaPlayerHelp
import com.evrirex.playsing.utils.PianoUtilSet
import com.ysgq.fluidsynth.FluidsynthNative
import download.DownloadHelper
import download.FileInfo
import java.io.File
import java.nio.ByteBuffer
import jp.kshoji.javax.sound.midi.io.StandardMidiFileReader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ysgq.yuehyf.com.communication.bean.GsonLyricMusicBean
import ysgq.yuehyf.com.communication.bean.lyricInfo
import ysgq.yuehyf.com.communication.entry.MusicMp3ListBean

open class LyricWebActivity : BaseDataBindingActivity<ActivityLyricWeb1Binding>(R.layout.activity_lyric_web1), RTCMidiSendCallBack {

    private  var isListenAndSing: Boolean = false
    private  var isListenLyric: Boolean = false
    private var midiVolvalue: Int = 100
    private var drumVolvalue: Int = 80
    private var bassVolvalue: Int = 80
    private var myPianoService: MyPianoService? = null

    private var currentPlayBeans: MusicMp3ListBean? = null
    private var fluid: FluidsynthNative? = null

    private var isDaiChang: Boolean = false

    private var ispad: Boolean = true
    private var isFirstDownload = true
    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent == null) return
            getIds().forEach { id ->
                if (intent.action == id) {
                    val fileInfo =
                        intent.getSerializableExtra("yaoxiaowen_download_extra") as FileInfo?
                    if (fileInfo?.downloadStatus == 46) {
                        Log.d("downloadStatus", "midi下载完成++++")
                        // filePath must be non-null. The sequence is re-saved to the same path
                        // with ".midi" replaced by ".mid", using the current gains.
                        fileInfo.filePath!!.replace(".midi", ".mid").also {
                            // The callback is registered before saving starts, so completion is
                            // never missed.
                            SaveMidiUtil.setCallBack(object : SaveMidiUtil.onDownComplete {
                                override fun onComplete() {
                                    Log.d(TAG, "midi保存完成：$id")
                                }
                            })
                            // Nothing is saved if the downloaded file is absent.
                            if (File(fileInfo.filePath).exists())
                                SaveMidiUtil.saveYidiaoMidi(
                                    it,
                                    StandardMidiFileReader().getSequence(
                                        File(fileInfo.filePath)
                                    ),
                                    0,
                                    getMidiGain(),
                                    getBassGain(),
                                    getDrumGain()
                                )
                        }
                    }else if (fileInfo?.downloadStatus == 47){
                        ToastUtil.showToast("midi文件下载失败，请确认网络情况再试")
                        // Status 47 ends the activity after the toast.
                        finish()
                    }
                }else
                    currentPlayBeans?.id?.let { bui ->
                        if (intent.action == bui) {
                            setFileInfo(intent.getSerializableExtra("yaoxiaowen_download_extra") as FileInfo?)
                            if (getFileInfo()?.downloadStatus == 46) {
                                Log.d("downloadStatus", "mp3下载完成++++")
                                RenSingprepare(false)
                                // tvDaochang is shown only when diaoIndex is 6, which is the
                                // default.
                                when(diaoIndex){
                                    6-> {
                                        binding.tvDaochang.visibility = View.VISIBLE
                                    }
                                    else ->{binding.tvDaochang.visibility = View.GONE}
                                }
                                setFirstDownload(false)
                            }
                        }
                    }
            }
        }
    }
    private var midiPrePared: Boolean = false
    private var fluidTimer2: CountDownTimer? = null
    private var isPrepared: Boolean = false
    private var playBeat: Int = 4 //节拍(分子)，默认是4

    private val mDownloadHelper: DownloadHelper = DownloadHelper.getInstance()
    private var playerHelp: MediaPlayerHelp? = null
    private var ids: MutableList<String> = mutableListOf()
    private var currentTick: Int = 0

    private val comparekeys: ArrayList<Int> = arrayListOf()     //用来计算当前Tick内按下键的集合
    private var playRightTime: Long = 0    //首次判断正确时间
    private var delayByUser: Long = 0    //用户设置的延迟

    private var index1: Int = 0
    private var fileInfo: FileInfo? = null
    private val buffer = ByteBuffer.allocate(130)
    private var jiepaiCode: Int = 4
    private var jiepaiName: Int = 4
    private var speed: Int = 90
    /**
     * With a 100000 ms interval, onTick runs once right after start and then only every 100 s.
     * Shorter songs effectively get one check and then onFinish.
     */
    private inner class CompareTimer(private val activity: LyricWebActivity, millisInFuture: Long): CountDownTimer(millisInFuture, 100000) {
        override fun onTick(millisUntilFinished: Long) {

            lifecycleScope.launch(Dispatchers.IO) {
                mHandler.postDelayed(runnableCompare, 0)
                // The estimated tick is currentTick - 440 + positionMs * 480 / realSpeed, using
                // integer division. For example, 2000 ms at realSpeed 90 gives 10666, and with
                // currentTick 1920 the estimate is 12146. tickList must hold an entry at index1 +
                // 1.
                if (playerHelp?.isPlaying == true && currentTick.minus((440)) + (playerHelp?.currentPosition ?: 0) * 480 / realSpeed > tickList[index1+1].tick&&isDaiChang && !isTiqian) {
                    Log.d(activity.TAG, "CompareTimer 当前播放位置：${playerHelp?.currentPosition}---${currentTick}-${currentTick.minus((440)) + (playerHelp?.currentPosition ?: 0) * 480 / realSpeed}")
                    mHandler.removeCallbacks(runnableState1)
                    if (!isTiqian) mHandler.post(runnableState1)
                }
            }
        }
          /**
           * Playback is reset once the remaining song time has elapsed.
           */
          override fun onFinish() {
              lifecycleScope.launch(Dispatchers.IO) {
                  stopPlay()
              }
        }
    }

    private inner class CompareTimerIndexed(private val activity:LyricWebActivity, private val index:Int,millisInFuture: Long): CountDownTimer(millisInFuture, 100000) {

        override fun onTick(millisUntilFinished: Long) {

            lifecycleScope.launch(Dispatchers.IO){
                mHandler.postDelayed(runnableCompare, 0)

                if (playerHelp?.isPlaying == true &&
                    currentTick.minus((440)) + (playerHelp?.currentPosition ?: 0) * 480 / realSpeed > tickList[index1+1].tick){

                    mHandler.removeCallbacks(runnableState1)
                    mHandler.post(runnableState1)

                }
            }
        }
        override fun onFinish() {
            lifecycleScope.launch(Dispatchers.IO){
                stopPlay()
            }
        }
    }
    private val pianoUtilSet: PianoUtilSet =
        object : PianoUtilSet() {
            override fun write(data1: Byte, data2: Byte, data3: Byte, data4: Byte, isRead: Boolean) {
                try {
                    // Any exception from the device write is ignored, so a write with no device
                    // connected does not propagate.
                    application.service.myNetMidiDevice.writeNoVolConfigMsg(data1, data2, data3, data4, isRead)
                } catch (ex: java.lang.Exception) {
                }
            }
        }

    /**
     * The callback returns false, so this handler is only used to post runnables on the looper it
     * was created on.
     */
    private val mHandler: Handler = Handler {false }

    private var isXuanlvOpened: Boolean = true

    private var runnableCompare: Runnable = Runnable {

        Log.d(TAG, "runnableCompare0: isLoadSuccess${!FluidUtil.getInstance().isLoadSuccess} isPrepared$isPrepared"+ "isDialogFinish$isDialogFinish" + "midiPrePared$midiPrePared")
        // All of these must hold before any comparison. Otherwise only a log is written, and
        // comparekeys is left as it is.
        if (urlMidi!=null && FluidUtil.getInstance().isLoadSuccess && isPrepared && isDialogFinish && midiPrePared){
            // A phrase counts as correct if every expected key was pressed, or if at least nandu
            // of them match.
            if (comparekeys.containsAll(keys) || getMatchCount(comparekeys, keys) >= nandu){
                fluid?.setSpeed(realSpeed)

                playRightTime = System.currentTimeMillis()

                if (index1+1< tickList.size){
                    val keySignature = tickList[index1 + 1].keySignature
                    // The transposition is rewritten only when the next phrase's key signature
                    // differs from the last one sent. It uses the entry at diaoIndex.
                    if (keySignature!=lastKeySignature){
                        val mListDatas = YiDiaoBean.inityiDiaoData(keySignature) as MutableList
                        pianoUtilSet.setYidiao(mListDatas[diaoIndex].order.toByte())
                        Log.d(TAG, "pianoUtilSet:${mListDatas[diaoIndex].name}")
                    }
                    lastKeySignature = keySignature
                }

                if (fluid!=null && fluid!!.isPlaying && !isListenLyric && isDaiChang){
                    if (index1 < tickList.size) execJs("lyricApplaudAnimation", index1)
                    // Any pending stop is removed before a new one is posted, so at most one stop
                    // is ever queued.
                    mHandler.removeCallbacks(runnableState1)
                    mHandler.postDelayed(runnableState1,
                        (playBeat * 1.25 * singlePhraseTick * perticktime / jiepaiName).toLong())
                    if (index1+1< tickList.size)
                        setKeys(tickList[index1+1].key)
                }
                else if (!isListenLyric){
                    if (isDaiChang){
                        execJs1("lyricPlay", index1, false)
                        if (index1 < tickList.size) execJs("lyricApplaudAnimation", index1)
                        if (index1+1< tickList.size)
                            setKeys(tickList[index1+1].key)
                        mHandler.removeCallbacks(runnableState1)
                        mHandler.postDelayed(runnableState1,
                            (playBeat * 1.25 * singlePhraseTick * perticktime / jiepaiName).toLong())
                        fluid?.seekto(currentTick)
                        // Channels 2, 3 and 9 (the General MIDI percussion channel) are muted with
                        // 0 when melody or accompaniment is turned off.
                        fluid?.setChannelVolum(2, if (isXuanlvOpen) midiVolvalue else 0)
                        fluid?.setChannelVolum(3, if (isGujiOpen) bassVolvalue else 0)
                        fluid?.setChannelVolum(9, if (isGujiOpen) drumVolvalue else 0)
                        delayByUser = Hawk.get("delayTime", 0L)
                        // The start waits 30 ms plus the user delay stored under "delayTime",
                        // which defaults to 0.
                        Handler().postDelayed({
                            Log.d(TAG, "fluid?.start()")
                            fluid?.start()
                            fluidTimer2?.cancel()
                            if (index1 <= tickList.size - 1){
                                // There are 480 ticks per beat. A phrase at tick 3840 with beat 4
                                // gives currentTick 5760.
                                currentTick = tickList[index1].tick + tickList[index1].beat * 480
                                mHandler.postDelayed({
                                    // The timer runs for the rest of the song from this phrase:
                                    // (totalTick - phrase tick) * perticktime ms. It is created
                                    // 100 ms after fluid starts.
                                    fluidTimer2 = CompareTimer(activity = this,millisInFuture = ((fluid!!.totalTick() - tickList[index1].tick )* perticktime).toLong()).start()
                                },100)
                            }
                        },30 + delayByUser)

                        // d is milliseconds per tick at the nominal speed: 60000 / 90 / 480 ≈
                        // 1.389.
                        val d = 60000.0 / speed / 480
                        if (!isListenAndSing){
                            //绑定人声和midi的滚动歌词走向
                            playerHelp?.setSpeed(realSpeed.toFloat()/speed)
                            Log.d("jumper", "speed: ${realSpeed.toFloat()/speed}")
                            // The vocal track is seeked at the scaled rate. With currentTick 5760,
                            // perticktime 1.389 and rate 72/90 = 0.8, this gives 5760 * 1.389 *
                            // 0.8 ≈ 6400 ms.
                            val tick = (currentTick * perticktime *(realSpeed.toFloat() / speed)).toInt()
                            val total = playerHelp?.totalTime
                            val currenttick = (currentTick * perticktime).toInt()

                            Log.d("jumper", "total: $total tick:$tick currenttick: $currenttick")

                            playerHelp?.seekTo(tick)
                        }else{
                            // Listen-and-sing seeks at the nominal speed d, whatever realSpeed is.
                            playerHelp?.seekTo((currentTick * d).toInt())
                        }
                        Log.d(TAG, "playerHelp?.start()")
                        playerHelp?.start()
                        playerHelp?.startVolGradient(0.5f,800)
                    }else if (fluid != null && fluid!!.isPlaying && !isListenLyric && !isTiqian){
                        Log.d(TAG, "isTiqian: $index1")
                        if (index1 < tickList.size) execJs("lyricApplaudAnimation", index1)
                        mHandler.removeCallbacks(runnableState1)
                        mHandler.postDelayed(runnableState1,
                            (playBeat * 1.25 * singlePhraseTick * perticktime / jiepaiName).toLong())
                        if (index1+1< tickList.size)
                            setKeys(tickList[index1+1].key)
                        // Here the phrase advances without restarting playback. Setting isTiqian
                        // keeps this branch from running again until it is cleared.
                        index1++
                        isTiqian = true
                    }
                    else{
                        if (fluid!=null && !fluid!!.isPlaying && index1 < tickList.size){
                            execJs("lyricApplaudAnimation", index1)
                        }
                        // This path stops everything and then restarts both synth and lyrics from
                        // currentTick.
                        fluid?.stop()
                        playerHelp?.pause()
                        myPianoService?.playMidiStop()
                        execJs("lyricStopPlaying", index1)
                        fluidTimer2?.cancel()
                        execJs1("lyricPlay", index1, false)
                        if (index1+1< tickList.size)
                            setKeys(tickList[index1+1].key)
                        mHandler.removeCallbacks(runnableState1)
                        mHandler.postDelayed(runnableState1,
                            (playBeat * 1.25 * singlePhraseTick * perticktime / jiepaiName).toLong())
                        fluid?.seekto(currentTick)
                        fluid?.setChannelVolum(2, if (isXuanlvOpen) midiVolvalue else 0)
                        fluid?.setChannelVolum(3, if (isGujiOpen) bassVolvalue else 0)
                        fluid?.setChannelVolum(9, if (isGujiOpen) drumVolvalue else 0)
                        Log.d(TAG, "fluid?.start()")
                        fluid?.start()
                        fluidTimer2?.cancel()
                        // fluid has already started here. Only the phrase bookkeeping is skipped
                        // once index1 has run past the list.
                        if (index1 > tickList.size -1) return@Runnable
                        currentTick = tickList[index1].tick + tickList[index1].beat * 480
                        // index3 keeps the index from posting time. Meanwhile, index1 is read
                        // again inside the delayed block and only then incremented, 100 ms later.
                        var index3 = index1
                        mHandler.postDelayed( {
                            fluidTimer2 = CompareTimerIndexed(activity = this, index = index3,millisInFuture = ((fluid!!.totalTick() - tickList[index1].tick )* perticktime).toLong()).start()
                            index1++
                        },100)
                    }
                }
            }else Log.e("jumper", "runnableCompare error")
            // The collected keys are dropped after every evaluated attempt, so the next phrase
            // starts from an empty set.
            comparekeys.clear()
            return@Runnable
        }else Log.d(TAG, "runnableCompare: isLoadSuccess${!FluidUtil.getInstance().isLoadSuccess} isPrepared$isPrepared"+ "isDialogFinish$isDialogFinish" + "midiPrePared$midiPrePared")
    }

    /**
     * Halts synth, vocal and piano playback at the end of a phrase, and cancels the song timer.
     */
    private var runnableState1: Runnable =  Runnable {
        Log.e("jumper", "runnableState1:${System.currentTimeMillis()}")
        isTiqian = true
        fluid?.stop()
        playerHelp?.pause()
        myPianoService?.playMidiStop()
        execJs("lyricStopPlaying", index1)
        fluidTimer2?.cancel()
        // The end dialog opens only after the last phrase. Its argument is false in either listen
        // mode.
        if (index1 == tickList.size)
            showDialog(!(isListenAndSing || isListenLyric))
    }

    private var isTiqian: Boolean = true

    private var lastKeySignature : String = ""

    private var urlMidi: String? = null

    private var isDialogFinish: Boolean = false

    private var isXuanlvOpen: Boolean = true    //旋律
    private var isGujiOpen: Boolean = true

    companion object {
        /**
         * Shared across every instance of this activity for the life of the process.
         */
        var diaoIndex: Int = 6
        var musicRecord: GsonLyricMusicBean.MusicSettingRecord? = null
    }

    private var tickList: List<lyricInfo> = mutableListOf()
    private val keys: ArrayList<Int> = arrayListOf()

    private var singlePhraseTick: Int = 0 //单句的Tick数
    private var perticktime = 0.0

    private var realSpeed = 90
    private var nandu = 1       // 激活难度
    private var isLight = 1   // 点亮类型
    private var styleName: String = ""
    private var formula: String = "Am"
    private var lastsendtime: Long = -1L

    /**
     * Resets to the first phrase and tick. The JavaScript stop is skipped only when flag is false
     * or null.
     */
    fun stopPlay(flag: Boolean? = true){
        index1 = 0
        currentTick = 0
        isTiqian = true
        fluid?.stop()
        playerHelp?.release()
        myPianoService?.playMidiStop()
        if (flag == true)execJs("lyricStopPlaying", index1)
        fluidTimer2?.cancel()
    }

}
