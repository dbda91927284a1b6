/*
 * Runs a sing-along practice screen: a local web page scrolls the lyrics, a FluidSynth player
 * renders the song MIDI, a downloaded accompaniment can play beside it, and note-ons from a
 * connected keyboard are matched against each lyric line's keys. initIntentData's response fills
 * tickList, the tempo and the saved settings, and starts downloads that the broadcast receiver
 * completes. Listen-to-lyrics and listen-and-sing advance on listenlyricPiano's timer. Free play
 * advances only when ResloverMidi parses input, compareMidi debounces it and runnableCompare
 * accepts a match. All three paths share index1, lastIndex, currentTick and perticktime, and
 * delayed steps run through mHandler.
 */
package com.evrirex.playsing.activity.practice

import android.content.BroadcastReceiver
import android.graphics.drawable.Drawable
import android.os.CountDownTimer
import android.os.Handler
import com.example.commonlib.utils.PopUtils
import com.evrirex.playsing.base.BaseDataBindingActivity
import com.evrirex.playsing.bean.YiDiaoBean
import com.evrirex.playsing.callback.RTCMidiSendCallBack
import com.evrirex.playsing.databinding.ActivityLyricWeb1Binding
import com.evrirex.playsing.service.MyPianoService
import com.evrirex.playsing.utils.MediaPlayerHelp
import com.evrirex.playsing.utils.PianoUtilSet
import com.ysgq.fluidsynth.FluidsynthNative
import download.DownloadHelper
import download.FileInfo
import download.db.DbHolder
import java.io.File
import java.nio.ByteBuffer
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.atomic.AtomicBoolean
import ysgq.yuehyf.com.communication.bean.GsonLyricMusicBean
import ysgq.yuehyf.com.communication.bean.lyricInfo
import ysgq.yuehyf.com.communication.entry.MusicMp3ListBean
import android.content.Context
import android.content.Intent
import android.util.Log
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.example.commonlib.utils.ToastUtil
import com.orhanobut.hawk.Hawk
import com.evrirex.playsing.R
import com.evrirex.playsing.midi.SaveMidiUtil
import com.evrirex.playsing.utils.FluidUtil
import jp.kshoji.javax.sound.midi.io.StandardMidiFileReader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.core.view.GravityCompat
import com.example.commonlib.base.BaseApplication
import com.example.commonlib.setOnDelayClickListener
import com.example.commonlib.utils.PkgUtil
import com.example.commonlib.utils.ScreenUtils
import com.evrirex.playsing.base.MyApplication
import kotlinx.coroutines.delay
import android.view.ViewGroup
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.evrirex.playsing.activity.web.CommonJavaScriptImp
import com.evrirex.playsing.utils.PracticeUtil
import android.os.Looper
import com.evrirex.playsing.eventbus.BusEvent
import com.evrirex.playsing.utils.ToastUtils
import org.greenrobot.eventbus.EventBus
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import ysgq.yuehyf.com.communication.bean.GsonStyleBean
import ysgq.yuehyf.com.communication.bean.LyricMusicBean
import ysgq.yuehyf.com.communication.utils.RetrofitUtils
import android.widget.ImageView
import android.widget.RelativeLayout
import com.gyf.barlibrary.BarHide
import com.gyf.barlibrary.ImmersionBar
import android.content.IntentFilter
import android.media.MediaPlayer
import android.view.Gravity
import android.webkit.JavascriptInterface
import java.util.ArrayList
import ysgq.yuehyf.com.communication.utils.FileUtils
import com.evrirex.playsing.utils.MD5Util
import com.dou361.ijkplayer.utils.ByteToInputStream
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import ysgq.yuehyf.com.communication.bean.GsonSimpleBean
import ysgq.yuehyf.com.communication.bean.rhythmicPattern
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.KeyEvent
import android.webkit.ValueCallback
import androidx.appcompat.app.AlertDialog
import com.evrirex.playsing.activity.dialog.BleConnectDialogActivity
import com.evrirex.playsing.utils.DialogUtils
import ysgq.yuehyf.com.communication.utils.GlobalUtils

/**
 * Implements RTCMidiSendCallBack so onResume can register the activity with the piano service,
 * which makes SendAMidi the entry point for raw keyboard bytes. The class is open, and hasmidi,
 * initZhuSing and getMatchCount are open for overriding.
 */
open class LyricWebActivity : BaseDataBindingActivity<ActivityLyricWeb1Binding>(R.layout.activity_lyric_web1), RTCMidiSendCallBack {


    /**
     * Channel volumes for melody (channel 2), bass (3) and drums (9). These defaults are replaced
     * from singMidiVolumeVO in initIntentData and are applied again wherever fluid is started.
     */
    private var midiVolvalue: Int = 100
    private var drumVolvalue: Int = 80
    private var bassVolvalue: Int = 80

    /**
     * First entry of the accompaniment list. Its id doubles as the download task name and as the
     * broadcast action the receiver listens for. Its filePath decides whether the guide button can
     * be shown.
     */
    private var currentPlayBeans: MusicMp3ListBean? = null

    /**
     * Mirrors isDaoChanOpened through resetDaochang. runnableCompare uses it to pick the branch
     * that keeps the accompaniment audio in step with the MIDI.
     */
    private var isDaiChang: Boolean = false

    /**
     * Stays true until the accompaniment broadcast arrives or listen-and-sing is chosen. While it
     * is true, RenSingprepare's prepare callback does not auto-start playback in listen-and-sing.
     */
    private var isFirstDownload = true
    /**
     * Handles download broadcasts for the MIDI files, whose actions are the names in ids, and for
     * the accompaniment, whose action equals currentPlayBeans.id. Status 46 is the branch the log
     * marks as finished. Status 47 is the branch that reports failure and closes the screen.
     */
    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent == null) return
            // The accompaniment check sits in the else of this per-id loop, so it runs only while
            // ids holds at least one name that differs from the action. initIntentData calls
            // downloadLyricFile, which adds a name, before initZhuSing can start the audio
            // download.
            ids.forEach { id ->
                if (intent.action == id) {
                    val fileInfo =
                        intent.getSerializableExtra("yaoxiaowen_download_extra") as FileInfo?
                    if (fileInfo?.downloadStatus == 46) {
                        Log.d("downloadStatus", "midi下载完成++++")
                        // The save target swaps ".midi" for ".mid"; a path that already ends in
                        // ".mid" passes through unchanged. Shift 0 keeps the original key while
                        // the three gains from the server are applied.
                        fileInfo.filePath!!.replace(".midi", ".mid").also {
                            SaveMidiUtil.setCallBack(DownloadCompleteListener(this@LyricWebActivity, id))
                            if (File(fileInfo.filePath).exists())
                                SaveMidiUtil.saveYidiaoMidi(
                                    it,
                                    StandardMidiFileReader().getSequence(
                                        File(fileInfo.filePath)
                                    ),
                                    0,
                                    midiGain,
                                    bassGain,
                                    drumGain
                                )
                        }
                    }else if (fileInfo?.downloadStatus == 47){
                        ToastUtil.showToast("midi文件下载失败，请确认网络情况再试")
                        finish()
                    }
                }else
                    currentPlayBeans?.id?.let { accompanyId ->
                        if (intent.action == accompanyId) {
                            // Writes the class-level fileInfo field, unlike the local val used in
                            // the MIDI branch above.
                            fileInfo = intent.getSerializableExtra("yaoxiaowen_download_extra") as FileInfo?
                            if (fileInfo?.downloadStatus == 46) {
                                Log.d("downloadStatus", "mp3下载完成++++")
                                // Passing false means the prepared player only auto-starts in
                                // listen-and-sing once the first download is over, per the
                                // condition in RenSingprepare.
                                RenSingprepare(false)
                                // The guide button is shown only at index 6, where the
                                // transposition shift 6 - diaoIndex used elsewhere is zero. It is
                                // hidden for every other key.
                                when(diaoIndex){
                                    6-> {
                                        binding.tvDaochang.visibility = View.VISIBLE
                                    }
                                    else ->{binding.tvDaochang.visibility = View.GONE}
                                }
                                isFirstDownload = false
                            }
                        }
                    }
            }
        }
    }
    /**
     * Numerator used in the phrase-end delay. getlyricInfo puts it back to 4 if it is ever 0.
     */
    private var playBeat: Int = 4 //节拍(分子)，默认是4

    private val mDownloadHelper: DownloadHelper = DownloadHelper.getInstance()

    /**
     * Note numbers pressed since the last judgement. compareMidi adds to it, and runnableCompare
     * and setKeys clear it, so a chord played within 200 ms is judged as one attempt.
     */
    private val comparekeys: ArrayList<Int> = arrayListOf()     //用来计算当前Tick内按下键的集合
    /**
     * Wall-clock time of the most recent accepted match, set in runnableCompare.
     */
    private var playRightTime: Long = 0    //首次判断正确时间
    /**
     * Extra wait in milliseconds, read from the Hawk key "delayTime". It is added to the fixed 30
     * or 50 ms wait before the MIDI player starts, so audio and MIDI can be aligned per device.
     */
    private var delayByUser: Long = 0    //用户设置的延迟

    private var fileInfo: FileInfo? = null
    /**
     * Reassembly buffer for the byte stream from SendAMidi. ResloverMidi keeps it in read mode
     * between passes and touches it only under its own lock. A capacity of 130 holds ten 13-byte
     * frames.
     */
    private val buffer = ByteBuffer.allocate(130)
    /**
     * Time-signature numerator and denominator parsed from beat, so "3/4" gives 3 and 4. They size
     * a bar (singlePhraseTick), the phrase-end delay and the value passed to saveMidi.
     */
    private var jiepaiCode: Int = 4
    private var jiepaiName: Int = 4
    /**
     * With a 100000 ms interval, a CountDownTimer calls onTick once when started and then only
     * every 100 s. So this mainly reruns runnableCompare right away and checks once whether the
     * guide audio has passed the next line. onFinish calls stopPlay when the remaining song time
     * has run out.
     */
    private inner class CompareTimer(private val activity: LyricWebActivity, millisInFuture: Long): CountDownTimer(millisInFuture, 100000) {
        override fun onTick(millisUntilFinished: Long) {

            lifecycleScope.launch(Dispatchers.IO) {
                mHandler.postDelayed(runnableCompare, 0)
                // Applies only while the guide audio is on and before an early advance. It adds
                // the player position scaled by 480 / realSpeed to currentTick minus 440. If that
                // passes the next line's start tick, the phrase ends now instead of waiting for
                // the scheduled delay.
                if (playerHelp?.isPlaying == true && currentTick.minus((440)) + (playerHelp?.currentPosition ?: 0) * 480 / realSpeed > tickList[index1+1].tick&&isDaiChang && !isTiqian) {
                    Log.d(activity.TAG, "CompareTimer 当前播放位置：${playerHelp?.currentPosition}---${currentTick}-${currentTick.minus((440)) + (playerHelp?.currentPosition ?: 0) * 480 / realSpeed}")
                    mHandler.removeCallbacks(runnablePhraseEnd)
                    // Removing the runnable first keeps a single pending phrase end, since
                    // runnableCompare also posts it with a delay.
                    if (!isTiqian) mHandler.post(runnablePhraseEnd)
                }
            }
        }
          /**
           * The timer length is the rest of the song, so finishing means the end was reached.
           * stopPlay then resets index1 and currentTick to 0.
           */
          override fun onFinish() {
              lifecycleScope.launch(Dispatchers.IO) {
                  stopPlay()
              }
        }
    }

    /**
     * Same as CompareTimer but without the guide-audio and isTiqian conditions. runnableCompare's
     * restart branch arms it after starting the MIDI player again.
     */
    private inner class CompareTimerIndexed(private val activity:LyricWebActivity, private val index:Int,millisInFuture: Long): CountDownTimer(millisInFuture, 100000) {

        override fun onTick(millisUntilFinished: Long) {

            lifecycleScope.launch(Dispatchers.IO){
                mHandler.postDelayed(runnableCompare, 0)

                if (playerHelp?.isPlaying == true &&
                    currentTick.minus((440)) + (playerHelp?.currentPosition ?: 0) * 480 / realSpeed > tickList[index1+1].tick){

                    mHandler.removeCallbacks(runnablePhraseEnd)
                    mHandler.post(runnablePhraseEnd)

                }
            }
        }
        override fun onFinish() {
            lifecycleScope.launch(Dispatchers.IO){
                stopPlay()
            }
        }
    }
    /**
     * Sends the device messages built by PianoUtilSet; here these are the setYidiao transposition
     * orders. Exceptions are swallowed, so a write made while the service or device is missing is
     * dropped without notice.
     */
    val pianoUtilSet: PianoUtilSet =
        object : PianoUtilSet() {
            override fun write(data1: Byte, data2: Byte, data3: Byte, data4: Byte, isRead: Boolean) {
                try {
                    application.service.myNetMidiDevice.writeNoVolConfigMsg(data1, data2, data3, data4, isRead)
                } catch (ex: java.lang.Exception) {
                }
            }
        }

    /**
     * State of the melody button. resetXuanlv copies it into isXuanlvOpen, which is the flag the
     * playback code reads for channel 2. The click handlers turn the guide off when this is turned
     * on.
     */
    private var isXuanlvOpened: Boolean = true

    /**
     * Judges one attempt. It runs 200 ms after the latest note-on (see compareMidi) or when a
     * CompareTimer starts. Nothing happens until the MIDI path exists, the synth has loaded, the
     * song data and the page are ready, and a MIDI file has been set. A line counts as hit when
     * every key of the line was pressed, or when at least nandu presses match.
     */
    private var runnableCompare: Runnable = Runnable {

        Log.d(TAG, "runnableCompare0: isLoadSuccess${!FluidUtil.getInstance().isLoadSuccess} isPrepared$isPrepared"+ "isDialogFinish$isDialogFinish" + "midiPrePared$midiPrePared")
        if (urlMidi!=null && FluidUtil.getInstance().isLoadSuccess && isPrepared && isDialogFinish && midiPrePared){
            // getMatchCount counts every equal pair, so repeated presses count again. Pressing
            // [60, 60] against keys [60, 64] gives 2, which passes with nandu set to 2.
            if (comparekeys.containsAll(keys) || getMatchCount(comparekeys, keys) >= nandu){
                fluid?.setSpeed(realSpeed)

                playRightTime = System.currentTimeMillis()

                // When the next line is in another key signature, the keyboard's transposition
                // order is sent again, taken from the new key's list at the selected index.
                // lastKeySignature starts empty, so the first comparison always differs.
                if (index1+1< tickList.size){
                    val keySignature = tickList[index1 + 1].keySignature
                    if (keySignature!=lastKeySignature){
                        val mListDatas = YiDiaoBean.inityiDiaoData(keySignature)
                        pianoUtilSet.setYidiao(mListDatas[diaoIndex].order.toByte())
                        Log.d(TAG, "pianoUtilSet:${mListDatas[diaoIndex].name}")
                    }
                    lastKeySignature = keySignature
                }

                // Guide audio is already running. The line is celebrated, the phrase end is pushed
                // out by a fresh delay and the next line's keys are lit, without touching either
                // player.
                if (fluid!=null && fluid!!.isPlaying && !isListenLyric && isDaiChang){
                    if (index1 < tickList.size) execJs("lyricApplaudAnimation", index1)
                    mHandler.removeCallbacks(runnablePhraseEnd)
                    // Delay = numerator × 1.25 × bar ticks × ms per tick / denominator. For 4/4 at
                    // 90 bpm this is 4 × 1.25 × 1920 × 1.389 / 4 ≈ 3333 ms, so missing the next
                    // line stops playback about a bar and a quarter later.
                    mHandler.postDelayed(runnablePhraseEnd,
                        (playBeat * 1.25 * singlePhraseTick * perticktime / jiepaiName).toLong())
                    if (index1+1< tickList.size)
                        setKeys(tickList[index1+1].key)
                }
                else if (!isListenLyric){
                    if (isDaiChang){
                        // The MIDI is not playing yet and the guide is on. execJs1 also calls
                        // getlyricInfo, which in free play sets index1 and resets currentTick to
                        // this line's start tick before the seek below.
                        execJs1("lyricPlay", index1, false)
                        if (index1 < tickList.size) execJs("lyricApplaudAnimation", index1)
                        if (index1+1< tickList.size)
                            setKeys(tickList[index1+1].key)
                        mHandler.removeCallbacks(runnablePhraseEnd)
                        mHandler.postDelayed(runnablePhraseEnd,
                            (playBeat * 1.25 * singlePhraseTick * perticktime / jiepaiName).toLong())
                        fluid?.seekto(currentTick)
                        // Channel 2 carries the melody and follows the melody toggle; channels 3
                        // and 9 follow the drum toggle. The same three settings are applied in
                        // each place that starts fluid for playback.
                        fluid?.setChannelVolum(2, if (isXuanlvOpen) midiVolvalue else 0)
                        fluid?.setChannelVolum(3, if (isGujiOpen) bassVolvalue else 0)
                        fluid?.setChannelVolum(9, if (isGujiOpen) drumVolvalue else 0)
                        delayByUser = Hawk.get("delayTime", 0).toLong()
                        // The start waits 30 ms plus the user's calibration. After starting,
                        // currentTick moves to the end of the line (start tick + beat × 480). 100
                        // ms later a CompareTimer is armed for the remaining song time.
                        Handler().postDelayed({
                            Log.d(TAG, "fluid?.start()")
                            fluid?.start()
                            fluidTimer2?.cancel()
                            if (index1 <= tickList.size - 1){
                                currentTick = tickList[index1].tick + tickList[index1].beat * 480
                                mHandler.postDelayed({
                                    // Remaining ms = (total ticks − line start tick) × ms per
                                    // tick. This timer's onFinish is what resets playback at the
                                    // end of the song.
                                    fluidTimer2 = CompareTimer(activity = this,millisInFuture = ((fluid!!.totalTick() - tickList[index1].tick )* perticktime).toLong()).start()
                                },100)
                            }
                        },30 + delayByUser)

                        // Milliseconds per tick at the song's original tempo, used when the audio
                        // plays at normal speed in listen-and-sing.
                        val d = 60000.0 / speed / 480
                        if (!isListenAndSing){
                            //绑定人声和midi的滚动歌词走向
                            playerHelp?.setSpeed(realSpeed.toFloat()/speed)
                            Log.d("jumper", "speed: ${realSpeed.toFloat()/speed}")
                            val tick = (currentTick * perticktime *(realSpeed.toFloat() / speed)).toInt()
                            val total = playerHelp?.totalTime
                            val currenttick = (currentTick * perticktime).toInt()

                            Log.d("jumper", "total: $total tick:$tick currenttick: $currenttick")

                            playerHelp?.seekTo(tick)
                        }else{
                            playerHelp?.seekTo((currentTick * d).toInt())
                        }
                        Log.d(TAG, "playerHelp?.start()")
                        playerHelp?.start()
                        playerHelp?.startVolGradient(0.5f,800)
                    }else if (fluid != null && fluid!!.isPlaying && !isListenLyric && !isTiqian){
                        Log.d(TAG, "isTiqian: $index1")
                        if (index1 < tickList.size) execJs("lyricApplaudAnimation", index1)
                        mHandler.removeCallbacks(runnablePhraseEnd)
                        mHandler.postDelayed(runnablePhraseEnd,
                            (playBeat * 1.25 * singlePhraseTick * perticktime / jiepaiName).toLong())
                        if (index1+1< tickList.size)
                            setKeys(tickList[index1+1].key)
                        // isTiqian starts false and every assignment to it in this class sets it
                        // to true. After the first phrase end, stopPlay or early advance, later
                        // matches therefore go to the restart branch below.
                        index1++
                        isTiqian = true
                    }
                    else{
                        // Restart path. Both players and the device are stopped, the page plays
                        // from index1 and the next keys are lit. The phrase end is rescheduled,
                        // the MIDI is seeked to the line start and started at once.
                        if (fluid!=null && !fluid!!.isPlaying && index1 < tickList.size){
                            execJs("lyricApplaudAnimation", index1)
                        }
                        fluid?.stop()
                        playerHelp?.pause()
                        myPianoService?.playMidiStop()
                        execJs("lyricStopPlaying", index1)
                        fluidTimer2?.cancel()
                        execJs1("lyricPlay", index1, false)
                        if (index1+1< tickList.size)
                            setKeys(tickList[index1+1].key)
                        mHandler.removeCallbacks(runnablePhraseEnd)
                        mHandler.postDelayed(runnablePhraseEnd,
                            (playBeat * 1.25 * singlePhraseTick * perticktime / jiepaiName).toLong())
                        fluid?.seekto(currentTick)
                        fluid?.setChannelVolum(2, if (isXuanlvOpen) midiVolvalue else 0)
                        fluid?.setChannelVolum(3, if (isGujiOpen) bassVolvalue else 0)
                        fluid?.setChannelVolum(9, if (isGujiOpen) drumVolvalue else 0)
                        Log.d(TAG, "fluid?.start()")
                        fluid?.start()
                        fluidTimer2?.cancel()
                        // If index1 has already passed the last line, the runnable returns here,
                        // before comparekeys is cleared.
                        if (index1 > tickList.size -1) return@Runnable
                        currentTick = tickList[index1].tick + tickList[index1].beat * 480
                        var index3 = index1
                        // index3 captures index1 at this moment. index1 itself is incremented
                        // inside the delayed post, 100 ms after the timer is armed.
                        mHandler.postDelayed( {
                            fluidTimer2 = CompareTimerIndexed(activity = this, index = index3,millisInFuture = ((fluid!!.totalTick() - tickList[index1].tick )* perticktime).toLong()).start()
                            index1++
                        },100)
                    }
                }
            }else Log.e("jumper", "runnableCompare error")
            // Clearing after every judged attempt means a chord that failed has to be played again
            // in full.
            comparekeys.clear()
            return@Runnable
        }else Log.d(TAG, "runnableCompare: isLoadSuccess${!FluidUtil.getInstance().isLoadSuccess} isPrepared$isPrepared"+ "isDialogFinish$isDialogFinish" + "midiPrePared$midiPrePared")
    }

    /**
     * Ends a phrase. It stops MIDI, audio and device playback and the page scroll, cancels the
     * song timer and sets isTiqian. index1 reaches tickList.size through runnableCompare's
     * increments or through getlyricInfo with an index past the end, and then the replay dialog
     * opens. isPlay is true only outside both listen modes.
     */
    private var runnablePhraseEnd: Runnable =  Runnable {
        Log.e("jumper", "runnablePhraseEnd:${System.currentTimeMillis()}")
        isTiqian = true
        fluid?.stop()
        playerHelp?.pause()
        myPianoService?.playMidiStop()
        execJs("lyricStopPlaying", index1)
        fluidTimer2?.cancel()
        if (index1 == tickList.size)
            showDialog(!(isListenAndSing || isListenLyric))
    }

    /**
     * Key signature of the line last judged in runnableCompare; when it changes, a new
     * transposition order is sent.
     */
    var lastKeySignature : String = ""

    /**
     * Playback-side melody flag read for channel 2; isXuanlvOpened holds the button state.
     */
    private var isXuanlvOpen: Boolean = true    //旋律
    private var isGujiOpen: Boolean = true

    /**
     * Note numbers the current target line requires, filled by setKeys from lyricInfo.key.
     */
    private val keys: ArrayList<Int> = arrayListOf()

    /**
     * Ticks in one bar at 480 ticks per quarter note: numerator × 1920 / denominator. So 4/4 gives
     * 1920 and 6/8 gives 1440.
     */
    private var singlePhraseTick: Int = 0 //单句的Tick数

    /**
     * Practice tempo in bpm, while speed is the song's original tempo. It starts from the saved
     * record or the song and is changed by the ChangeBpm event.
     */
    private var realSpeed = 90
    /**
     * Minimum number of matching presses runnableCompare needs to accept a line when not every key
     * is hit. Set from the record or the nandu event.
     */
    private var nandu = 1       // 激活难度
    /**
     * With 1, setKeys sends note-ons that light the next keys on the keyboard. With 0, those sends
     * are suppressed, and sendStop is issued when the setting is switched off.
     */
    private var isLight = 1   // 点亮类型
    private var formula: String = "Am"
    /**
     * -1 means no packet has been handled yet, so ResloverMidi stamps the first packet's arrival.
     * A gap of more than 1000 ms since the last frame discards stale partial bytes.
     */
    private var lastsendtime: Long = -1L

    /**
     * Full stop used when a song timer finishes. It resets index1 and currentTick and releases the
     * audio player rather than pausing it, so RenSingprepare must run again before the audio can
     * play. Passing false skips the page call.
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

    var playerHelp: MediaPlayerHelp? = null
    var speed = 90
    var isStart = true //是否正在演练
    var isRegister = false//是否注册
    var isThreadLoop = true //线程循环
    /**
     * SendAMidi records startdowntime on the first note-on seen while this is true, then clears
     * it; nothing in this class sets it back.
     */
    var needUpdataTime = AtomicBoolean(true) //是否需要刷新时间轴
    var musicId: String? = null
    var midipath: String? = null
    var midiGain = 0
    var drumGain = 0
    var bassGain = 0
    var originMidipath: String? = null
    var beat: String? = null
    /**
     * Pending note-on bytes for the keys to light, and note-off bytes for the keys lit last.
     * setKeys sends the note-off batch first and the note-on batch 50 ms later.
     */
    var tempDownBytes: ByteArray? = null
    var tempUpBytes: ByteArray? = null
    /**
     * Raw packets handed from SendAMidi to ResloverMidi. The queue is concurrent, so the producer
     * and the worker thread can use it without the buffer lock.
     */
    var minput: ConcurrentLinkedQueue<ByteArray> = ConcurrentLinkedQueue()
    var mResloverMidi: ResloverMidi = ResloverMidi()
    var drawableRainbow: Drawable? = null
    var drawablePause: Drawable? = null
    var drawablePlay: Drawable? = null
    var drawableSing: Drawable? = null
    var drawableSingClick: Drawable? = null
    var drawableMusic: Drawable? = null
    var drawableMusicClick: Drawable? = null
    var drawablePopListen: Drawable? = null
    var drawablePopSing: Drawable? = null
    var drawablePopTan: Drawable? = null
    var myPianoService : MyPianoService? = null
    /**
     * Local file for the accompaniment audio, named by FileUtils from the bean id and the URL's
     * extension.
     */
    var Renmp3File : File? = null
    open var hasmidi = false
    var startdowntime = 0L
    var musicName: String? = null

    /**
     * Milliseconds per MIDI tick: 60000 / bpm / 480, e.g. 1.389 at 90 bpm and 1.0417 at 120 bpm.
     * It is set from realSpeed on load, on ChangeBpm and in listen-to-lyrics, but from speed in
     * listen-and-sing.
     */
    var perticktime = 0.0
    lateinit var dbHolder: DbHolder

    var ispad = false

    /**
     * Becomes true when the lyric page finishes loading; runnableCompare ignores input until then.
     */
    var isDialogFinish = false

    /**
     * diaoIndex lives in the companion and outlives the activity. Resetting it to 6 here, after
     * initData has only enqueued the request, gives the network response a clean start before it
     * restores a saved key.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ispad = PkgUtil.isPad(this)
        hideBar()
        initView()
        initData()
        isThreadLoop = true
        binding.webViewLyric.visibility = View.VISIBLE
        val h5dir =
            MyApplication.getContext().getH5LocalPathDir().toString() + "lyric" + "/index.html"
        Log.d("jumper", "onCreate:h5localpath $h5dir")
        // The page opens with a hash route carrying lyricId so it can load this song. When the
        // local copy is missing, loadLyricWeb runs in lifecycleScope instead.
        if (File(h5dir).exists()) {
            binding.webViewLyric.loadUrl("file://$h5dir#/?lyricId=$musicId")
        } else {
            lifecycleScope.launch {
                // 本地页面尚未就绪，就绪后再加载
                loadLyricWeb(h5dir)
            }
        }
        diaoIndex = 6
    }

    protected fun initView() {
        // The dialog cannot be cancelled; onPageFinished in initData's WebViewClient dismisses it.
        showProgressDialog(this, "数据加载中", false)

        // 初始化彩虹模式 Drawable
        drawableRainbow = ContextCompat.getDrawable(BaseApplication.mApplication, R.drawable.icon_dev_rainbow_white)
        // Drawables passed to setCompoundDrawables are drawn only within their bounds, so every
        // drawable here gets explicit bounds. The rainbow icon is 24 dp square.
        val size = ScreenUtils.dip2px(BaseApplication.mApplication, 24.0f)
        drawableRainbow?.setBounds(0, 0, size, size)

        // 初始化播放/暂停 Drawable
        drawablePause = ContextCompat.getDrawable(BaseApplication.mApplication, R.drawable.ic_pause)
        drawablePause?.setBounds(0, 0,  drawablePause?.getIntrinsicWidth() ?: 0, drawablePause?.getIntrinsicHeight() ?: 0)
        drawablePlay = ContextCompat.getDrawable(BaseApplication.mApplication, R.drawable.ic_play)
        drawablePlay?.setBounds(0, 0, drawablePlay?.getIntrinsicWidth() ?: 0, drawablePlay?.getIntrinsicHeight() ?: 0)

        // 初始化演唱图标 Drawable
        drawableSing = ContextCompat.getDrawable(BaseApplication.mApplication, R.drawable.icon_sing)
        drawableSing?.setBounds(0, 0, drawableSing?.getIntrinsicWidth() ?: 0, drawableSing?.getIntrinsicHeight() ?: 0)
        drawableSingClick = ContextCompat.getDrawable(BaseApplication.mApplication, R.drawable.icon_sing_click)
        drawableSingClick?.setBounds(0, 0, drawableSingClick?.getIntrinsicWidth() ?: 0, drawableSingClick?.getIntrinsicHeight() ?: 0)

        // 初始化音乐图标 Drawable
        drawableMusic = ContextCompat.getDrawable(BaseApplication.mApplication, R.drawable.icon_music)
        drawableMusic?.setBounds(0, 0, drawableMusic?.getIntrinsicWidth() ?: 0, drawableMusic?.getIntrinsicHeight() ?: 0)
        drawableMusicClick = ContextCompat.getDrawable(BaseApplication.mApplication, R.drawable.icon_music_click)
        drawableMusicClick?.setBounds(0, 0, drawableMusicClick?.getIntrinsicWidth() ?: 0, drawableMusicClick?.getIntrinsicHeight() ?: 0)

        // 初始化试听 Drawable
        drawablePopListen = ContextCompat.getDrawable(BaseApplication.mApplication, R.drawable.pop_listen)
        drawablePopListen?.setBounds(0, 0, drawablePopListen?.getIntrinsicWidth() ?: 0, drawablePopListen?.getIntrinsicHeight() ?: 0)

        // 初始化演唱 Drawable
        drawablePopSing = ContextCompat.getDrawable(BaseApplication.mApplication, R.drawable.pop_sing)
        drawablePopSing?.setBounds(0, 0, drawablePopSing?.getIntrinsicWidth() ?: 0, drawablePopSing?.getIntrinsicHeight() ?: 0)

        drawablePopTan = ContextCompat.getDrawable(BaseApplication.mApplication, R.drawable.pop_tan)
        drawablePopTan?.setBounds(0, 0, drawablePopTan?.getIntrinsicWidth() ?: 0, drawablePopTan?.getIntrinsicHeight() ?: 0)

        // 初始化 ViewPager，传入回调处理设置变化
        HelpUtilsComment.getHelpUtilsComment().initViewPager(
            this,
            AISettingsFragment.Companion.ModelType.PLAYSING,
            object : AISettingsFragment.OnSwitchSettingCallBack {
                override fun onSettingChange(item: AISettingsFragment.Companion.SettingItem) {
                    // Turning the rainbow option on lights the next line's keys again immediately.
                    // Turning it off forces the keyboard lights off with sendStop. musicRecord
                    // receives the same value as isLight.
                    if (AISettingsFragment.Companion.SettingItem.RAINBOW == item) {
                        // 更新亮灯设置
                        if (AISettingsFragment.getSetting(
                                AISettingsFragment.Companion.ModelType.PLAYSING.ordinal,
                                AISettingsFragment.Companion.SettingItem.RAINBOW
                            )
                        ) {
                        isLight = 1
                        musicRecord?.isLight = 1
                        Log.d(TAG, "onSettingChange: isLight = 1")
                        if (index1 + 1 < tickList.size) {
                            setKeys(tickList[index1 + 1].key)
                        }
                        } else {
                            isLight = 0
                            musicRecord?.isLight = 0
                            Log.d(TAG, "onSettingChange: isLight = 0")
                            myPianoService?.myNetMidiDevice?.sendStop() // 强制关灯
                        }
                    }
                }
            })

        HelpUtilsComment.getHelpUtilsComment().initIndicator()
        // Opens the side drawer on the settings pages and hides the feedback container that tvMore
        // shows in the same drawer.
        binding.tvHelp.setOnDelayClickListener(500L) {
                binding.flFeedback?.setVisibility(View.GONE)
                binding.llSwitchContent1?.setVisibility(View.VISIBLE)
                HelpUtilsComment.getHelpUtilsComment().getDrawlayOut().openDrawer(GravityCompat.END)
        }
    }


    var isPrepared:Boolean = false

    var audioAccompanyFileList : List<MusicMp3ListBean>? = null
    var isLike : Int = 0

    /**
     * Order matters here. The service and fluid must exist before initIntentData's response and
     * the downloads use them. ResloverMidi is started before any input arrives, so startSolve can
     * wake it.
     */
    fun initData() {
        dbHolder = DbHolder(this)
        myPianoService = application.service
        if (fluid == null) {
            fluid = FluidUtil.getInstance().initFluid(this)
        }
        musicId = intent.getStringExtra("id")
        // Landscape uses the fixed size450 dimension. Portrait uses 85% of the screen width on
        // phones and 60% on tablets, e.g. 918 px on a 1080 px phone.
        if(ScreenUtils.isLandOrientScreen(this)){
            var lp: ViewGroup.LayoutParams = binding.llSwitchContent.layoutParams
            lp.width = resources.getDimension(R.dimen.size450).toInt()
            binding.llSwitchContent.layoutParams = lp
        }else{
            var lp: ViewGroup.LayoutParams = binding.llSwitchContent.layoutParams
            lp.width = (ScreenUtils.getScreenWidth(mContext)*(if(!ispad) 0.85 else 0.6)).toInt()
            binding.llSwitchContent.layoutParams = lp
        }

        initIntentData()

        mResloverMidi.start()

        PracticeUtil.initWebView(binding.webViewLyric)
        // "android" exposes this activity's @JavascriptInterface methods (getLyricCurIndex,
        // handleDocumentClick) to the page. WebView calls those on a background thread, not the
        // main thread.
        binding.webViewLyric.addJavascriptInterface(this,"android")
        binding.webViewLyric.addJavascriptInterface(CommonJavaScriptImp(this, "sing", musicId!!),"userInfoParameter")

        binding.webViewLyric.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)
                // Sets one of runnableCompare's gates and ends the loading dialog.
                isDialogFinish = true
                stopProgressDialog()
            }
            override fun onReceivedError(
                view: WebView?, request: WebResourceRequest?, error: WebResourceError?
            ) {
                super.onReceivedError(view, request, error)
            }
        }

        // Opens the connection dialog if no keyboard is connected; the returned flag is not used
        // here.
        checkConnected()

        onClick()
    }


    /**
     * Main-looper handler for all delayed steps. runnableCompare and runnablePhraseEnd are posted
     * here, so they run on the UI thread even when scheduled from IO coroutines or the worker
     * thread.
     */
    val mHandler: Handler = Handler(Looper.getMainLooper())

    fun initIntentData() {
        RetrofitUtils.getInstance()
            .getUserSingLyricMusicDetail(musicId, Hawk.get("CONECTBLUEDEVICEADDRES")).enqueue(object : Callback<GsonLyricMusicBean?> {
                override fun onResponse(call: Call<GsonLyricMusicBean?>, response: Response<GsonLyricMusicBean?>) {
                    if (response.isSuccessful) {
                        if (response.body() != null && response.body()!!.isSuccess) {
                            val resultData = response.body()!!.resultData
                            musicRecord = resultData?.musicSettingRecord
                            midipath = resultData?.lyricMusicMidiPath
                            originMidipath = resultData?.lyricMusicMidiPath
                            beat = resultData?.beat
                            // beat must have the form "n/d"; "3/4" yields 3 and 4.
                            jiepaiCode = beat!!.split("/")[0].toInt()
                            jiepaiName = beat!!.split("/")[1].toInt()
                            if (midipath.isNullOrEmpty()) {
                                ToastUtils.showToast(this@LyricWebActivity, "midi为空，请联系管理员")
                                finish()
                                return
                            } else {

                                downloadLyricFile(midipath!!)
                            }
                            isLike = resultData?.isLike!!
                            //eventbus 在线
                            var event = BusEvent()
                            event.setMsg("styleList")
                            event.setData(resultData!!.styleList)
                            EventBus.getDefault().post(event)
                            //eventbus 风格
                            var bean = GsonStyleBean.ResultDataBean(mutableListOf(), mutableListOf())
                            if (musicRecord == null || (musicRecord != null && musicRecord?.styleName == "")) {
                                //eventbus 默认风格
                                var event = BusEvent()
                                event.setMsg("getUserSingLyricStyle")
                                event.setData(bean)
                                EventBus.getDefault().post(event)
                            }
                            // tickList is the per-line table (tick, beat, key, keySignature) that
                            // every playback path indexes.
                            tickList = resultData!!.lyricInfoList!!                  //给歌词字典对象

                            binding.title.setText(resultData!!.name)
                            binding.subtitle.setText(" - " + resultData!!.singer)

                            var lyricbean = LyricMusicBean()
                            lyricbean.name = resultData!!.name
                            lyricbean.lyricInfoList = resultData!!.lyricInfoList
                            lyricbean.lyricTimeList = resultData!!.lyricTimeList
                            lyricbean.beat = resultData!!.beat
                            lyricbean.speed = resultData!!.speed
                            lyricbean.keySignature = resultData!!.keySignature
                            lyricbean.lyric = resultData!!.lyric
                            lyricbean.creator = resultData!!.creator
                            lyricbean.singer = resultData!!.singer

                            Log.d(TAG, "onResponse: "+lyricbean)
                            // The delays keep the calls ordered: the plugin gets its data first,
                            // then getlyricInfo(0) lights the first line's keys.
                            mHandler.postDelayed({ execJs("initLyricPlugin", lyricbean.toString()) }, 500)
                            mHandler.postDelayed({ getlyricInfo(0) }, 1000)
                            mOptionsItems =YiDiaoBean.inityiDiaoData( resultData!!.keySignature!!)
                            if(musicRecord!=null){
                                // Picks the saved key by name. If no name matches, diaoIndex keeps
                                // the 6 set in onCreate.
                                for (i in 0 until mOptionsItems.size - 1) {
                                    if (mOptionsItems.get(i).name==musicRecord?.keySignature) {
                                        diaoIndex = i
                                    }
                                }
                            }
                            //eventbus 调
                            if (mOptionsItems.size == 13) {

                                var event = BusEvent()
                                event.setMsg("keySignature")
                                event.setData(mOptionsItems.get(diaoIndex).name)
                                EventBus.getDefault().post(event)
                            }
                            musicName = resultData!!.name
                            midiVolvalue = resultData!!.singMidiVolumeVO?.midiVolvalue!!                              //midi音量
                            drumVolvalue = resultData!!.singMidiVolumeVO?.drumVolvalue!!                              //鼓音量
                            bassVolvalue = resultData!!.singMidiVolumeVO?.bassVolvalue!!                              //贝斯音量
                            midiGain = resultData!!.singMidiVolumeVO?.midiGainVol!!                              //midi音量
                            drumGain = resultData!!.singMidiVolumeVO?.drumGainVol!!                               //鼓音量
                            bassGain = resultData!!.singMidiVolumeVO?.bassGainVol!!                               //贝斯音量
                            speed = resultData!!.speed                                       //速度
                            // A saved record's tempo wins, falling back to 90 when the record has
                            // none. Without a record, the song's own speed is used.
                            realSpeed =if (musicRecord!=null) musicRecord?.speed ?: 90 else resultData!!.speed                                       //速度

                            event.setMsg("setBpm")
                            event.setData(speed.toString()+"_"+realSpeed)
                            EventBus.getDefault().post(event)
                            // Seconds per beat sent to the page as lyricBeatDuration, e.g. 0.6667
                            // at 90 bpm.
                            var beatSeconds = 60.toDouble() / realSpeed
                            perticktime = 60000.0 / realSpeed / 480

                            // Stores null when there is no record; later reads use
                            // Hawk.get("delayTime", 0).
                            Hawk.put("delayTime",musicRecord?.delayTime)
                            if (musicRecord != null) {
                                rhythmicId= musicRecord?.rhythmicId.toString()
                                nandu =  musicRecord?.difficultyLevel ?: 1
                                drumId =  musicRecord?.drumId.toString()
                                isGujiOpen =  musicRecord?.isDrum == 1
                                isXuanlvOpened =  musicRecord?.isRhythm == 1
                                isDaoChanOpened = musicRecord?.isSing == 1
                                isDaoChanOpenedLast = isDaoChanOpened
                                isLight=musicRecord?.isLight ?: 1
                                saveId = musicRecord?.id!!
                                formula=musicRecord?.formula?:"Am"
                                styleName= musicRecord?.styleName?:""
                                binding.tvDaochang.setBackground(if (isDaoChanOpened) ContextCompat.getDrawable(BaseApplication.mApplication, R.drawable.bg_daochang)?.apply {
                                    setBounds( 0, 0, getIntrinsicWidth(), getIntrinsicHeight()); } else { null })
                                binding.tvXuanlv.setBackground(if (isXuanlvOpened) ContextCompat.getDrawable(BaseApplication.mApplication, R.drawable.bg_xuanlv)?.apply {
                                    setBounds( 0, 0, getIntrinsicWidth(), getIntrinsicHeight()); } else { null })

                                // Applied after 1000 ms, after the page plugin received its data
                                // at 500 ms. This way the formula, beat duration and toggles reach
                                // a ready page.
                                mHandler.postDelayed({
                                    val isdrumplugin =
                                        if (diaoIndex==6&&currentPlayBeans!=null&&!currentPlayBeans?.filePath.isNullOrEmpty()) true else false
                                    binding.tvDaochang.visibility = if (isdrumplugin) View.VISIBLE else View.GONE

                                    pianoUtilSet.setYidiao(mOptionsItems.get(diaoIndex).order.toByte())
                                    fluid?.setChannelVolum(3, if (isGujiOpen) bassVolvalue else 0)
                                    fluid?.setChannelVolum(9, if (isGujiOpen) drumVolvalue else 0)
                                    if(isLight==0){
                                        myPianoService?.myNetMidiDevice?.sendStop()
                                    }
                                    fluid?.setSpeed(realSpeed)
                                    execJs("lyricBeatDuration",  String.format("%.4f", beatSeconds))
                                    execJs("lyricMusicFormula",  formula)
                                    resetDaochang()
                                    resetXuanlv()
                                }, 1000)
                            }

                            singlePhraseTick = jiepaiCode * 1920 / jiepaiName
                            audioAccompanyFileList = resultData!!.audioAccompanyFileList
                            // Only the first accompaniment is used. A null bean or an empty path
                            // sets isNullMp3, which in listen-and-sing makes the MIDI melody
                            // audible instead.
                            if (resultData!!.audioAccompanyFileList != null && !resultData!!.audioAccompanyFileList!!.isEmpty()) {
                                try {
                                    currentPlayBeans = resultData!!.audioAccompanyFileList?.get(0)
                                    if (currentPlayBeans == null) {
                                        isNullMp3 = true
                                        return
                                    }
                                    if (currentPlayBeans?.filePath.isNullOrEmpty()) {
                                        isNullMp3 = true
                                        return
                                    }
                                } catch (e: Exception) {
                                }
                                initZhuSing(false)
                            } else {
                                isNullMp3 = true
                            }

                            // isPrepared is the last gate for runnableCompare, so keyboard input
                            // is judged only after the response has been applied.
                            mHandler.postDelayed({ isPrepared = true }, 1000)
                        } else {
                            ToastUtils.showToast(this@LyricWebActivity, "加载失败")
                            finish()
                        }
                    } else {
                        ToastUtils.showToast(this@LyricWebActivity, "加载失败")
                        finish()
                    }
                }

                override fun onFailure(call: Call<GsonLyricMusicBean?>, t: Throwable) {
                    ToastUtils.showToast(this@LyricWebActivity, "加载失败")
                    finish()
                }

            })
    }


    var lastIndex = 0
    var isDaoChanOpened = false
    var popUtils: PopUtils? = null

    /**
     * Builds the mode menu each time it opens. Each option sets lastIndex to 0 and calls
     * checkisListen(false), which stops playback of the mode being left before the new one starts.
     */
    private fun initPopList() {
        popUtils = PopUtils(mContext, R.layout.item_option_pop)
        popUtils!!.rootView?.setOnClickListener { popUtils?.dismiss() }

        val iv1 = popUtils!!.getView<ImageView>(R.id.iv1)
        val iv2 = popUtils!!.getView<ImageView>(R.id.iv2)
        val iv3 = popUtils!!.getView<ImageView>(R.id.iv3)

        val llListenAndSing = popUtils!!.getView<RelativeLayout>(R.id.rl1)
        val llListenlyric = popUtils!!.getView<RelativeLayout>(R.id.rl2)
        val llListenSelf = popUtils!!.getView<RelativeLayout>(R.id.rl3)

        if(isListenLyric){
            iv1?.setBackgroundResource(R.drawable.bg_kuang_pop)
            iv2?.setBackgroundResource(R.drawable.bg_kuang_pop1)
            iv3?.setBackgroundResource(R.drawable.bg_kuang_pop)
        }else if(isListenAndSing){
            iv1?.setBackgroundResource(R.drawable.bg_kuang_pop1)
            iv2?.setBackgroundResource(R.drawable.bg_kuang_pop)
            iv3?.setBackgroundResource(R.drawable.bg_kuang_pop)
        }else{
            iv1?.setBackgroundResource(R.drawable.bg_kuang_pop)
            iv2?.setBackgroundResource(R.drawable.bg_kuang_pop)
            iv3?.setBackgroundResource(R.drawable.bg_kuang_pop1)
        }

        // 三个item逻辑
        //跟读歌词
        llListenlyric?.setOnClickListener {
            // Listen-to-lyrics. Removing every pending callback on mHandler drops any scheduled
            // phrase end, comparison or page call left over from the previous mode.
            if(isListenLyric){popUtils?.dismiss();return@setOnClickListener}

            mHandler.let {
                it.removeCallbacksAndMessages(null)
            }
            fluidTimer2?.cancel()

            binding.tvOption.setImageDrawable(drawablePopSing) //第一个
            lastIndex = 0
            checkisListen(false)
            isListenAndSing = false
            //dao chang图标不显示
            binding.tvDaochang.visibility = View.GONE
            binding.tvXuanlv.visibility = View.VISIBLE
            binding.tancuo.visibility = View.VISIBLE
            binding.tancuo.text = "暂停"
            binding.tancuo.setCompoundDrawables(drawablePause, null, null, null)

            // 设置高亮
            iv1?.setBackgroundResource(R.drawable.bg_kuang_pop1)
            iv2?.setBackgroundResource(R.drawable.bg_kuang_pop)
            iv3?.setBackgroundResource(R.drawable.bg_kuang_pop)

            // The flag must be set before listenlyricPiano, because its prepareMidi picks the MIDI
            // file by mode.
            isListenLyric = true
            //首先设置bpm节奏
            val beatSeconds = 60.0 / realSpeed
            mHandler.postDelayed({
                execJs("lyricBeatDuration", String.format("%.4f", beatSeconds))
            }, 1100)

            //设置播放快慢
            fluid?.setSpeed(realSpeed)
            listenlyricPiano()
            popUtils?.dismiss()

            val event = BusEvent()
            event.msg = "setGone"
            EventBus.getDefault().post(event)

            //隐藏状态栏
            hideBar()
        }

        //跟读结合
        llListenAndSing?.setOnClickListener {
            // Listen-and-sing also needs the keyboard connected. checkConnected opens the
            // connection dialog and returns true when it is not.
            if(isListenAndSing||checkConnected()){popUtils?.dismiss();return@setOnClickListener}

            mHandler.let {
                it.removeCallbacksAndMessages(null)
            }

            fluidTimer2?.cancel()

            binding.tvOption.setImageDrawable(drawablePopListen) //第二个

            lastIndex = 0
            checkisListen(false)
            isListenLyric = false
            binding.tancuo.visibility = View.GONE
            binding.tancuo.text = "暂停"
            binding.tancuo.setCompoundDrawables(drawablePause, null, null, null)
            // 设置高亮
            iv1?.setBackgroundResource(R.drawable.bg_kuang_pop)
            iv2?.setBackgroundResource(R.drawable.bg_kuang_pop1)
            iv3?.setBackgroundResource(R.drawable.bg_kuang_pop)

            isListenAndSing = true
            //dao chang图标不显示
            isFirstDownload = false
            binding.tvDaochang.visibility = View.GONE
            binding.tvXuanlv.visibility = View.GONE

            initZhuSing(false)

            //获取保存的校准数据
            delayByUser = Hawk.get("delayTime", 0).toLong()

            //延迟设置设置播放时间
            mHandler.postDelayed({
                //首先设置bpm节奏
                val beatSeconds = 60.0 / speed
                mHandler.postDelayed({
                    execJs("lyricBeatDuration", String.format("%.4f", beatSeconds))
                }, 1100)

                //设置播放快慢
                fluid?.setSpeed(speed)
                listenlyricPiano()
            }, 50+delayByUser)

            popUtils?.dismiss()

            val event = BusEvent()
            event.msg = "setGone1"
            EventBus.getDefault().post(event)
            //隐藏状态栏
            hideBar()
        }

        //自主弹奏
        llListenSelf?.setOnClickListener {
            binding.tvOption.setImageDrawable(drawablePopTan)      // 第三个
            binding.tancuo.visibility = View.GONE
            val hasEngravedMidi = diaoIndex == 6 && !currentPlayBeans?.filePath.isNullOrEmpty()
            binding.tvDaochang.visibility = if (hasEngravedMidi) View.VISIBLE else View.GONE
            if (!hasEngravedMidi || isXuanlvOpened) isDaoChanOpened = false
            resetDaochang()
            binding.tvXuanlv.visibility = View.VISIBLE

            iv1?.setBackgroundResource(R.drawable.bg_kuang_pop)
            iv2?.setBackgroundResource(R.drawable.bg_kuang_pop)
            iv3?.setBackgroundResource(R.drawable.bg_kuang_pop1)

            lastIndex = 0
            checkisListen(false)

            //重新准备
            prepareMidi(urlMidi)
            binding.webViewLyric.evaluateJavascript("javascript:lyricAgain()",null)

            // Sets index1 to 0, resets currentTick to the first line's start and lights that
            // line's keys.
            getlyricInfo(0)
            popUtils?.dismiss()

            val event = BusEvent()
            event.msg = "setVisable"
            EventBus.getDefault().post(event)

            hideBar()

        }

        // 显示下拉菜单, 并修正X, Y轴偏移量
        popUtils?.showAsDropDown(binding.tvOption, 0, mContext.resources.getDimensionPixelOffset(R.dimen.size15))
    }

    /**隐藏状态栏*/
    fun hideBar(){
        ImmersionBar.with(this).hideBar(BarHide.FLAG_HIDE_BAR).init()
    }

    /**  暂停播放 */
    fun checkisListen(isPause: Boolean) {
        index1 = 0
        if (isListenAndSing) {
            if(!isPause){
                isListenAndSing = false
            }
            stopListenlyricPiano()
            playerHelp?.pause()
        }

        if (isListenLyric) {
            if(!isPause){
                isListenLyric = false
            }
            stopListenlyricPiano()
        }

    }


    /**
     * Wires the guide, melody, restart, play/pause, feedback, mode and back buttons.
     */
    protected fun onClick() {
        // Guide and melody exclude each other: turning one on turns the other off, and turning one
        // off leaves the other as it is. isDaoChanOpenedLast remembers the user's guide choice for
        // notifyNum.
        binding.tvDaochang.setOnClickListener {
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

        // Restarts from the first line in the current mode. checkisListen(true) stops playback but
        // keeps the mode. In listen-and-sing the audio restarts at 0 and the MIDI follows after 50
        // ms plus calibration.
        binding.zouni.setOnClickListener {
            if (!onBaseClicked())
                return@setOnClickListener
            lastIndex = 0
            index1 = 0
            isStart = true
            fluidTimer2?.cancel()
            binding.tancuo.text = "暂停"
            binding.tancuo.setCompoundDrawables(drawablePause, null, null, null)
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
                delayByUser = Hawk.get("delayTime", 0).toLong()
                mHandler.postDelayed({ listenlyricPiano() }, 50 + delayByUser)
            }
        }
        // Play/pause toggle keyed on whether the synth is playing. The event handlers call
        // performClick only while it plays, so they always land in the pause branch.
        binding.tancuo.setOnClickListener {
            if (!onBaseClicked())
                return@setOnClickListener
            if (fluid?.isPlaying == true) {
                binding.tancuo.text = "播放"
                binding.tancuo.setCompoundDrawables(drawablePlay, null, null, null)

                // The resume point: listenlyricPiano starts again from lastIndex.
                lastIndex = index1
                //这里判断是试唱还是什么  重新判断状态
                checkisListen(true)
            } else {
                pianoUtilSet.setYidiao(mOptionsItems[diaoIndex].order.toByte())
                binding.tancuo.text = "暂停"
                binding.tancuo.setCompoundDrawables(drawablePause, null, null, null)
                if (isListenLyric) {
                    listenlyricPiano()
                } else if (isListenAndSing) {
                    // The audio resumes at the line's time at the original tempo, tick × 60000 /
                    // speed / 480. For example, tick 1920 at 90 bpm gives 2666 ms.
                    val tickTime = 60000.0 / speed / 480
                    playerHelp?.seekTo((tickList[lastIndex].tick * tickTime).toInt())
                    playerHelp?.setSpeed(1.0f)
                    playerHelp?.start()
                    playerHelp?.startVolGradient(0.5f, 800)
                    delayByUser = Hawk.get("delayTime", 0).toLong()
                    mHandler.postDelayed({ listenlyricPiano() }, 50 + delayByUser)
                }
            }
        }

        binding.tvMore.setOnClickListener {
            binding.flFeedback?.visibility = View.VISIBLE
            binding.llSwitchContent1?.visibility = View.GONE
            // The drawer shares one container. The feedback fragment replaces its content, and the
            // settings panel is hidden while it shows.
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

    var ids: MutableList<String> = mutableListOf()
    /**
     * Prepares the accompaniment audio. If the download database records it with status 46, the
     * value the receiver treats as finished, the player is prepared at once. Otherwise a download
     * task named by the bean id is queued and the receiver is registered for that action. filePath
     * must contain a "." because substring(-1) would throw.
     */
    open fun initZhuSing(isMidiPlaying: Boolean) {
        //下载mp3
        currentPlayBeans?.let {
            it.filePath?.let {
                val lastPointSuffix = it.substring(it.lastIndexOf("."))
                Renmp3File = FileUtils.getMp3File(this, currentPlayBeans!!.id, lastPointSuffix)
                // The database key is the remote URL concatenated with the local path, the same
                // scheme downloadLyricFile uses.
                dbHolder.getFileInfo(it + Renmp3File?.absolutePath).let { info ->
                    if (info != null && info.downloadStatus == 46) {
                        RenSingprepare(isMidiPlaying)
                    } else {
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

    // 音频下载好后准备播放器，准备完成时按当前状态决定是否从对应进度开始播放
    fun RenSingprepare(isMidiPlaying: Boolean) {
        Log.d("jumper", "RenSingprepare: ")
        // One helper is created and reused; each call sets the path and the listener again.
        if (playerHelp == null) {
            playerHelp = MediaPlayerHelp()
        }
        playerHelp?.setPath(Renmp3File?.absolutePath)
        playerHelp?.setPlayListener(object : MediaPlayerHelp.PlayListener {
            override fun onCompletion(mp: MediaPlayer) {

            }

            override fun prepare() {
                Log.d("jumper", "RenSingprepare: prepare before")
                // Starts only in listen-and-sing once the first download is over, or when the
                // guide was switched on during MIDI playback. In the latter case it does nothing
                // if the synth is not playing.
                if ((isListenAndSing && !isFirstDownload) || isMidiPlaying) {
                    if (isMidiPlaying && (fluid == null || !fluid!!.isPlaying))
                        return
                    Log.d("jumper", "RenSingprepare: prepare")
                    val tickTime = 60000.0 / speed / 480
                    // The seek uses original-tempo ms per tick, so at 90 bpm a synth position of
                    // tick 960 gives 1333 ms. Listen-and-sing plays at 1.0; otherwise realSpeed /
                    // speed matches the practice tempo.
                    playerHelp?.seekTo((tickTime * (if (isMidiPlaying) fluid?.currentTick() ?: 0 else 0)).toInt())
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

    /**
     * Current line index. getlyricInfo sets it in free play and for out-of-range indices,
     * runnableCompare's advances increment it, and listenlyricPiano and its timer set it. It may
     * equal tickList.size, which runnablePhraseEnd reads as the song being finished.
     */
    var index1 = 0

    /**
     * The name is the last path segment without ".mid", e.g. ".../song12.mid" gives "song12". It
     * serves as the download task name, the broadcast action and the entry in ids. Each call adds
     * it again, so repeated selections leave duplicates in ids.
     */
    fun downloadLyricFile(it: String) {
        val lyricName = it.substring(it.lastIndexOf("/") + 1).replace(".mid", "")
        ids.add(lyricName)
        //如果这里文件存在不再下载
        val musicFile = FileUtils.getLyricMidiDownloadFile(mContext, lyricName)
        val midiFile = FileUtils.getLyricMidiFile(mContext, lyricName)
        dbHolder.getFileInfo(it + musicFile?.absolutePath).let { info ->
            if (info != null && info.downloadStatus == 46) {
                urlMidi = midiFile?.absolutePath
                // originUrlMidi, which listen-and-sing uses, is set only when this file is the
                // song's original MIDI, so a style-generated file never replaces it.
                if (originMidipath!!.contains(lyricName)) originUrlMidi =
                    urlMidi
                prepareMidi(midiFile?.absolutePath)
            } else {
                isRegister = true
                mDownloadHelper.addTask(it, musicFile, lyricName)
                mDownloadHelper.submit(this)
                val filter = IntentFilter()
                filter.addAction(lyricName)
                registerReceiver(receiver, filter)
            }
        }
    }

    /**
     * Called by the page when its current line changes, on a WebView background thread.
     */
    @JavascriptInterface
    fun getLyricCurIndex(index: Int) {
        Log.d(TAG, "getLyricCurIndex: $index")
        getlyricInfo(index)
    }


    @JavascriptInterface
    fun handleDocumentClick() {
        Log.d(TAG, "handleDocumentClick: ")
        // Hops to the UI thread because the page calls this on its own thread. It toggles the
        // toolbar and side controls with 1 s fades.
        runOnUiThread {
            //设置开关 判断当前是否显示 是就隐藏 否就显示
            if (binding.rlToolbar.visibility == View.VISIBLE) {
                hideBar()
                fadeOutViewWithPropertyAnimation(binding.rlToolbar)
                fadeOutViewWithPropertyAnimation(binding.llChonglai)
                fadeOutViewWithPropertyAnimation(binding.llDaochang)
            } else {
                fadeInViewWithPropertyAnimation(binding.rlToolbar)
                fadeInViewWithPropertyAnimation(binding.llChonglai)
                fadeInViewWithPropertyAnimation(binding.llDaochang)
            }
        }
    }

    /**
     * In free play the index becomes index1 and currentTick jumps to that line's start. In the
     * listen modes only lastIndex moves, so the timer-driven index1 is left alone. An index at or
     * past the end sets index1 directly, which is how the finished state is recorded.
     */
    fun getlyricInfo(index: Int, needUpdateKeys: Boolean) {
        if (index < tickList.size) {
            val key = tickList[index].key
            if (!isListenLyric && !isListenAndSing) {
                index1 = index
                currentTick = tickList[index1].tick
            } else {
                lastIndex = index
            }
            if (playBeat == 0) {
                playBeat = 4
            }
            if (needUpdateKeys) {
                // The line's key must be non-null, or the !! throws.
                setKeys(key!!)
            }
        } else {
            index1 = index
        }
    }

    /**
     * Input like "60,64,67;" becomes note numbers 60, 64 and 67. Every part must parse as an Int,
     * so an empty string throws. Each key is encoded as a 7-byte record: status, note, 0x1E, then
     * four zero bytes.
     */
    fun setKeys(keys: String) {
        val keyArr = keys.replace(";", "").split(",")
        Log.d(TAG, "setKeys: $keyArr")
        this.keys.clear()
        comparekeys.clear()
        for (key in keyArr) {
            val bytes = byteArrayOf(
                0x90.toByte(),  // 设置事件类型(note on)
                key.toInt().toByte(), 0x1E, 0x00, 0x00, 0x00, 0x00
            )
            if (tempDownBytes == null) {
                tempDownBytes = bytes
            } else {
                tempDownBytes = PracticeUtil.byteMerger(tempDownBytes!!, bytes)
            }
            this.keys.add(key.toInt())
        }
        // Note-offs for the previous line go out first, turning its lights off. The new note-ons
        // follow 50 ms later, and only when lighting is on. tempDownBytes is cleared either way,
        // so a second call within those 50 ms sends both lines' keys together.
        myPianoService?.getMyNetMidiDevice()?.sendBytes(tempUpBytes)
        tempUpBytes = null

        mHandler.postDelayed({
            if (isLight == 1) {
                myPianoService?.getMyNetMidiDevice()?.sendBytes(tempDownBytes)
            }
            tempDownBytes = null
        }, 50)

        // Note-offs for these keys are held until the next call, so each line's lights stay on
        // until the next line is set.
        for (key in keyArr) {
            val post = byteArrayOf(
                0x80.toByte(),  // 设置事件类型(note off)

                key.toInt().toByte(), 0x1E,  // 设置力度
                0x00, 0x00, 0x00, 0x00
            )
            if (tempUpBytes == null) {
                tempUpBytes = post
            } else {
                tempUpBytes = PracticeUtil.byteMerger(tempUpBytes!!, post)
            }
        }

    }

    /**
     * Status byte 0x90 is MIDI note-on on the first channel; anything else, including note-off, is
     * ignored. Each press restarts a 200 ms wait, so the judgement runs once, after the last key
     * of a chord.
     */
    fun compareMidi(bytes: ByteArray) {
        //只处理key按下
        if (bytes[0] != 0x90.toByte()) {
            return
        }
        Log.d("jumper", "compareMidi: " + MD5Util.byteArrayToHexString(bytes))
        comparekeys.add(bytes[1].toInt())
        mHandler.removeCallbacks(runnableCompare)
        mHandler.postDelayed(runnableCompare, 200)
    }

    /**
     * Counts equal pairs with a nested loop, O(n×m), so a value present twice on either side
     * counts twice.
     */
    open fun getMatchCount(array1: ArrayList<Int>, array2: ArrayList<Int>): Int {
        var count = 0

        for (i in array1.indices) {
            for (j in array2.indices) {
                if (array1[i] == array2[j]) {
                    count++
                }
            }
        }

        return count
    }

    /**
     * Setting isStart to true re-enables SendAMidi input once playback stops.
     */
    fun stopListenlyricPiano() {
        isStart = true
        if (fluidTimer != null) {
            fluidTimer?.cancel()
        }
        if (fluid != null) {
            fluid!!.stop()
        }
    }

    /**
     * Song-length timer for free play, holding a CompareTimer or CompareTimerIndexed; fluidTimer
     * is the one used in the listen modes.
     */
    var fluidTimer2: CountDownTimer? = null

    /**
     * Plays from lastIndex in a listen mode. isStart false makes SendAMidi drop keyboard input
     * during playback. The lyric call runs first and, in the listen modes, sets lastIndex and
     * lights that line's keys. A lastIndex past the end then wraps to 0.
     */
    fun listenlyricPiano() {
        isStart = false
        execJs1("lyricPlay", lastIndex, true)
        if (lastIndex > tickList.size - 1) {
            lastIndex = 0
        }
        index1 = lastIndex
        prepareMidi(urlMidi)
        fluid?.seekto(tickList[index1].tick)
        if (isListenLyric) {
            fluid?.setSpeed(realSpeed)
            perticktime = 60.0 * 1000 / realSpeed / 480 // 每秒转每tick的时间
            fluid?.setChannelVolum(2, if (isXuanlvOpen) midiVolvalue else 0)
            fluid?.setChannelVolum(3, if (isGujiOpen) bassVolvalue else 0)
            fluid?.setChannelVolum(9, if (isGujiOpen) drumVolvalue else 0)
        } else if (isListenAndSing) {
            fluid?.setSpeed(speed)
            perticktime = 60.0 * 1000 / speed / 480 // 每秒转每tick的时间
            Log.d(TAG, "listenlyricPiano: $isNullMp3")
            // Without audio the melody channel carries the tune; with audio it is muted. Bass and
            // drums ignore the toggles in this mode.
            fluid?.setChannelVolum(2, if (isNullMp3) midiVolvalue else 0)
            fluid?.setChannelVolum(3,  bassVolvalue )
            fluid?.setChannelVolum(9, drumVolvalue)

        }
        fluid?.start()
        if (fluidTimer != null) {
            fluidTimer?.cancel()
        }

        //这里需要播放多少 最后一个节奏的起点加上最后一个节奏的长度
        if (index1 <= tickList.size - 1) {
            // currentTick starts at the end of the first line to play, start tick + beat × 480,
            // e.g. 1920 + 4 × 480 = 3840.
            currentTick = tickList[index1].tick + tickList[index1].beat * 480

        } else {
            return
        }
        var lastms = 0L
        var endTick = 0
        endTick = tickList[tickList.size - 1].tick + tickList[tickList.size - 1].beat * 480
        Log.d(TAG, "perticktime: $perticktime")
        mHandler.postDelayed({
            // Timer length = (end of last line − start of current line) × ms per tick, ticking
            // every 200 ms.
            val time = ((endTick - tickList[index1].tick) * perticktime).toLong()
            fluidTimer = object : CountDownTimer(time, 200) {
                override fun onTick(millisUntilFinished: Long) {
                    // The tick position is derived backwards from the time left. With endTick 7680
                    // and 2000 ms left at 1.389 ms per tick, currentTick is 7680 − 1440 = 6240.
                    currentTick = endTick - (millisUntilFinished / perticktime).toInt()
                    if (index1 < tickList.size - 1) {
                        //获取当前tick之后的第一个
                        val first: lyricInfo? =
                            tickList.filter { lyricInfo -> lyricInfo.tick > currentTick && tickList[index1].tick > 0 }
                                .firstOrNull()
                        // When that line is within 100 ticks, it becomes index1. lastms then holds
                        // a cool-down of the remaining ticks times the whole-millisecond part of
                        // perticktime, and later ticks subtract 200 ms until it runs out, so one
                        // line is not switched twice.
                        if (lastms <= 0) {
                            if (first != null && first.tick - currentTick <= 100) {
                                index1 = tickList.indexOf(first)
                                lastms = perticktime.toLong() * (first.tick - currentTick)
                                // 第一句不用切换
                                if (tickList.indexOf(first) == 0) {
                                    return
                                }
                                val index = index1
                                Log.d(TAG, "onTick: $first")
                                // setKey moves the page, and through getlyricInfo with keys
                                // enabled it also lights the keyboard for this line.
                                execJs1("setKey", index, true)
                            }
                        } else {
                            lastms -= 200
                        }
                    }
                }

                override fun onFinish() {
                    // currentTick is set just short of the end, and half a second later index1 and
                    // currentTick return to 0.
                    currentTick = tickList[tickList.size - 1].tick + tickList[tickList.size - 1].beat * 480 - 5
                    Log.d(TAG, "onFinish: ")
                    fluid?.stop()
                    execJs1("stopLyricPlay", 0, false)
                    mHandler.postDelayed({
                        index1 = 0
                        currentTick = 0
                    }, 500)
                }
            }.start()
        }, 100)

    }

    fun getlyricInfo(index: Int) {
        getlyricInfo(index, true)
    }

    var lastUrlMidi: String? = null
    var originUrlMidi: String? = null
    /**
     * Ordered lyric lines. The playback paths index it directly and assume at least one line.
     */
    var tickList: List<lyricInfo> = ArrayList()
    var isNullMp3 = false

    var fluid: FluidsynthNative? = null

    var isListenLyric = false

    var isListenAndSing = false
    /**
     * Set once any MIDI path has been given to fluid and never cleared in this class, so it only
     * guards the time before the first load.
     */
    var midiPrePared = false

    var fluidTimer: CountDownTimer? = null

    /**
     * Position in MIDI ticks at 480 per quarter note, shared by both timers and the seek calls.
     */
    var currentTick = 0
    /**
     * Local path of the current downloaded MIDI, set in downloadLyricFile; transposed and output
     * files are derived from it by renaming.
     */
    var urlMidi: String? = null
    var urlMidiYidiao:String? = null

    /**
     * Set by the phrase end, stopPlay and the early-advance branch. While it is false,
     * runnableCompare may advance a playing line early and CompareTimer may cut the phrase short.
     */
    var isTiqian = false


    var nextdelaytick: Int = 0

    /**
     * Chooses which MIDI file fluid loads for the current mode and key, and skips the load when
     * the path equals lastUrlMidi. Listen-and-sing always uses the original download.
     * Listen-to-lyrics uses the downloaded or transposed file. Free play uses the output file
     * prepared by loadOutPutMidi.
     */
    fun prepareMidi(urlMidi: String?) {
        if (isListenAndSing) {

            if (originUrlMidi == null) {
                ToastUtil.showToast("midi文件下载失败，请确认网络情况再试")
                finish()
                return
            }
            if (originUrlMidi == lastUrlMidi)
                return
            Log.d("jumper", "setMidiPath: " + originUrlMidi)
            fluid?.setMidiPath(originUrlMidi)
            midiPrePared = true
            lastUrlMidi = originUrlMidi
        } else if (isListenLyric) {    //听歌
            if (diaoIndex == 6) {
                Log.d("jumper", "setMidiPath: " + urlMidi)
                if (urlMidi == null) {
                    ToastUtil.showToast("midi文件下载失败，请确认网络情况再试")
                    finish()
                }
                if (urlMidi == lastUrlMidi) {
                    return
                }
                fluid?.setMidiPath(urlMidi)
                midiPrePared = true
                lastUrlMidi = urlMidi
            } else {
                var name: String = mOptionsItems.get(diaoIndex).name
                if (name.contains("/")) {
                    name = name.replace("/", "")
                }
                // Transposed copies sit next to the source with a "_diao" + key-name suffix,
                // slashes removed, so key "A/B" turns "x.mid" into "x_diaoAB.mid". A missing copy
                // is generated with shift 6 − diaoIndex (index 0 shifts 6, index 12 shifts −6) and
                // loaded in the callback.
                var urlMidiNew: String = urlMidi!!.replace(".mid", "_diao" + name + ".mid")
                if (File(urlMidiNew).exists()) {
                    Log.d("jumper", "setMidiPath: " + urlMidiYidiao)
                    if (urlMidiNew == lastUrlMidi) {
                        return
                    }
                    urlMidiYidiao = urlMidiNew
                    fluid?.setMidiPath(urlMidiNew)
                    midiPrePared = true
                    lastUrlMidi = urlMidiYidiao
                } else {
                    SaveMidiUtil.setCallBack(object : SaveMidiUtil.onDownComplete {
                        override fun onSuccess(urlMidiYidiao: String?) {
                            runOnUiThread(Runnable {
                                Log.d("jumper", "setMidiPath: " + this@LyricWebActivity.urlMidiYidiao)
                                if (urlMidiYidiao == lastUrlMidi) {
                                    return@Runnable
                                }
                                this@LyricWebActivity.urlMidiYidiao = urlMidiYidiao

                                fluid?.setMidiPath(this@LyricWebActivity.urlMidiYidiao)
                                midiPrePared = true
                                lastUrlMidi = this@LyricWebActivity.urlMidiYidiao
                            })

                        }

                    })
                    if (File(urlMidi).exists())
                        SaveMidiUtil.saveYidiaoMidi(urlMidiNew, StandardMidiFileReader().getSequence(File(urlMidi)), 6 - diaoIndex, midiGain, bassGain, drumGain)
                }
            }

        } else {
            // Free play always loads through loadOutPutMidi, so the output file is derived from
            // either the original or the transposed MIDI.
            if (diaoIndex == 6) {
                //处理节拍midi和原MIDI音准
                loadOutPutMidi(urlMidi)
            } else {
                var name = mOptionsItems.get(diaoIndex).name
                if (name.contains("/")) {
                    name = name.replace("/", "")
                }
                var urlMidiNew: String = urlMidi!!.replace(".mid", "_diao" + name + ".mid")
                if (File(urlMidiNew).exists()) {
                    urlMidiYidiao = urlMidiNew
                    loadOutPutMidi(urlMidiYidiao)
                } else {
                    SaveMidiUtil.setCallBack(object : SaveMidiUtil.onDownComplete {
                        override fun onSuccess(urlMidiYidiao: String?) {
                            runOnUiThread(Runnable {
                                this@LyricWebActivity.urlMidiYidiao = urlMidiYidiao

                                loadOutPutMidi(this@LyricWebActivity.urlMidiYidiao)
                            })
                        }

                    })
                    if (File(urlMidi).exists())
                        SaveMidiUtil.saveYidiaoMidi(urlMidiNew, StandardMidiFileReader().getSequence(File(urlMidi)), 6 - diaoIndex, midiGain, bassGain, drumGain)
                }
            }

        }
    }

    /**
     * The output name inserts "output_" after "Lyric/". An existing file is loaded directly, with
     * the very first load deferred 500 ms. Otherwise saveMidi builds the file from the source and
     * tickList, and the callback loads it after 500 ms if FluidUtil reports success.
     */
    private fun loadOutPutMidi(urlMidi: String?) {
        var urlMidiOutput = urlMidi?.replace("Lyric/", "Lyric/output_")
        Log.d("jumper", "loadOutPutMidi: $urlMidiOutput")
        if (File(urlMidiOutput).exists()) {
            if (urlMidiOutput == lastUrlMidi) {
                return
            }
            Log.d("jumper", "setMidiPath: " + urlMidiOutput)
            if (lastUrlMidi == null) {
                mHandler.postDelayed(Runnable {
                    fluid?.setMidiPath(urlMidiOutput)
                    lastUrlMidi = urlMidiOutput
                    midiPrePared = true
                }, 500)
            } else {
                fluid?.setMidiPath(urlMidiOutput)
                midiPrePared = true
                lastUrlMidi = urlMidiOutput
            }

        } else {
            SaveMidiUtil.setCallBack(object : SaveMidiUtil.onDownComplete {
                override fun onSuccess(urlMidi: String?) {
                    runOnUiThread(Runnable {
                        mHandler.postDelayed(Runnable {
                            if (FluidUtil.getInstance().isLoadSuccess() && urlMidi != lastUrlMidi) {
                                Log.d("jumper", "setMidiPath: " + urlMidi)
                                fluid?.setMidiPath(urlMidi)
                                midiPrePared = true
                                lastUrlMidi = urlMidi
                            }
                        }, 500)

                    })
                }
            })
            if (File(urlMidi).exists())
                // The last numeric argument is 480 × numerator / denominator / 2 in integer math,
                // e.g. 240 for 4/4 and 180 for 6/8.
                SaveMidiUtil.saveMidi(urlMidiOutput!!, StandardMidiFileReader().getSequence(File(urlMidi)), tickList, 480 * jiepaiCode / jiepaiName / 2, true)
        }
    }

    /**
     * Entry point for raw device bytes. Input is dropped while isStart is false, which covers
     * listen playback and the replay dialog. Packets starting "01f300" pass only when they start
     * "01f30008". Accepted packets are queued for ResloverMidi, which startSolve wakes.
     */
    override fun SendAMidi(midimsg: ByteArray) {
        if (!isStart) {
            return
        }
        try {
            Log.e("333lll", "SendAMidi " + ByteToInputStream.byteArrayToHexString(midimsg))
            var hex = ByteToInputStream.byteArrayToHexString(midimsg)
            if (hex.startsWith("01f300")) {
                if (!hex.startsWith("01f30008"))
                    return
            }
            if (needUpdataTime.get()) {
                if (midimsg[0] == (0x90).toByte()) {
                    startdowntime = System.currentTimeMillis()
                    Log.e("333111", "Get A Midi")
                    needUpdataTime.set(false)
                }

            }
            minput.add(midimsg)
            mResloverMidi.startSolve()

        } catch (e: Exception) {

        }
    }

    /**
     * Reads a value from "Ble" messages. The text after the "01F300xx02" prefix is split off and
     * its first two hex digits are parsed, so "0A" gives yidiao 10.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: BusEvent) {
        if ("Ble" == event.msg) {
            val str = event.data.toString().uppercase()
            if (MD5Util.startsWithRegex(str, "01F300[0-9A-Fa-f]{2}02")) {
                //提取出str中的音调
                val split = str.split("01F300[0-9A-Fa-f]{2}02".toRegex()).dropLastWhile { it.isEmpty() }
                    .toTypedArray()
                if (split.size > 1) {
                    val substring = split[1].substring(0, 2)
                    yidiao = substring.toInt(16)
                    Log.d("jumper", "yidiao:$yidiao")
                }
            }
        }
    }

    var yidiao: Int = 0

    /**
     * Companion state outlives any one instance. musicRecord is the saved-settings object the
     * event handlers keep updated, mOptionsItems is the key list for the current song, and
     * diaoIndex is the selected key, with 6 as the original key.
     */
    companion object {
        @JvmStatic
        var musicRecord: GsonLyricMusicBean.MusicSettingRecord? = null

        @JvmField
        var mOptionsItems: List<YiDiaoBean> = ArrayList<YiDiaoBean>()

        @JvmStatic
        public var diaoIndex: Int = 6
    }
    
    //用于回调js
    
    var drumId: String? = null
    var rhythmicId: String? = null

    /**
     * Settings-panel events. Handlers that change the sound first pause a running listen-to-lyrics
     * through tancuo, then update state. Style, drum and pattern changes end in downloadLyricFile,
     * which loads the new MIDI once it is available.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(busEvent: BusEvent) {
        if ("isScrollRight" == busEvent.msg) {
            binding.drawerLayout.setShouldIntercept(false)
        }else if ("isScrollStop" == busEvent.msg) {
            binding.drawerLayout.setShouldIntercept(true)
        } else if ("ChangeBpm" == busEvent.msg) {
            //变更bpm事件-改变bpm时，需要更新js-lyricBeatDuration
            if (isListenLyric && fluid != null && fluid?.isPlaying() == true) {
                binding.tancuo.performClick()
            }
            // For example, 120 makes beatSeconds 0.5 ("0.5000" on the page) and perticktime 1.0417
            // ms. The page update waits 1100 ms.
            realSpeed = busEvent.data.toString().toInt()

            val beatSeconds = 60.0 / realSpeed

            mHandler.postDelayed(Runnable {
                val str = String.format("%.4f", beatSeconds)
                execJs("lyricBeatDuration",str)
            },1100)

            // bpm变动后的每个tick时间
            perticktime = 60000.0 / realSpeed / 480
            fluid?.setSpeed(realSpeed)

        }else if ("selectDrum" == busEvent.msg) {
            val map: MutableMap<String, Any?> = HashMap()
            drumId = busEvent.data.toString()
            musicRecord?.drumId= drumId?.toLong() ?:0L
            map["drumId"] = drumId
            map["rhythmicId"] = rhythmicId
            map["musicId"] = musicId
            // A generated MIDI needs both a drum id and a pattern id, so the request is made only
            // once the other id is known.
            if (rhythmicId != null) {
                RetrofitUtils.getInstance()
                    .getSingLyricSelf(RetrofitUtils.getJsonRequestBody(map))
                    .enqueue(object : Callback<GsonSimpleBean> {
                        override fun onResponse(
                            call: Call<GsonSimpleBean>,
                            response: Response<GsonSimpleBean>,
                        ) {

                            if (response.isSuccessful) {
                                if (response.body() != null && response.body()!!.isSuccess) {
                                    midipath = response.body()!!.resultData
                                    if(isListenLyric && fluid != null && fluid?.isPlaying() == true) {
                                        binding.tancuo.performClick()
                                    }
                                    downloadLyricFile(midipath!!)

                                }
                            }
                        }

                        override fun onFailure(call: Call<GsonSimpleBean>, t: Throwable) {
                        }

                    })
            }
        }else if ("selectRhythmicPattern" == busEvent.msg) {
            rhythmicId = busEvent.data.toString()
            musicRecord?.rhythmicId= rhythmicId?.toLong() ?:0L
            val map: MutableMap<String, Any?> = HashMap()
            map["drumId"] = drumId
            map["rhythmicId"] = rhythmicId
            map["musicId"] = musicId
            if (drumId != null) {
                RetrofitUtils.getInstance()
                    .getSingLyricSelf(RetrofitUtils.getJsonRequestBody(map))
                    .enqueue(object : Callback<GsonSimpleBean> {
                        override fun onResponse(
                            call: Call<GsonSimpleBean>,
                            response: Response<GsonSimpleBean>,
                        ) {
                            if (response.isSuccessful) {
                                if (response.body() != null && response.body()!!.isSuccess) {

                                    midipath = response.body()!!.resultData

                                    if (isListenLyric && fluid != null && fluid?.isPlaying() == true ) {
                                        binding.tancuo.performClick()
                                    }
                                    downloadLyricFile(midipath!!)

                                }
                            }

                        }

                        override fun onFailure(call: Call<GsonSimpleBean>, t: Throwable) {
                        }

                    })
            }
        }else if ("selectStyleDesc" == busEvent.msg) {
            styleName = busEvent.data.toString()
            musicRecord?.styleName = styleName
        }else if ("selectStyle" == busEvent.msg||"selectStyle1" == busEvent.msg) {

            // Style 0 means no style. Both ids go back to "0", the original MIDI is loaded again
            // and the panel gets an empty style list.
            if (busEvent.data.toString().toInt() == 0) {
                drumId = "0"
                rhythmicId = "0"
                musicRecord?.rhythmicId= rhythmicId?.toLong() ?:0L
                musicRecord?.drumId= drumId?.toLong() ?:0L
                midipath = originMidipath

                if (isListenLyric && fluid != null && fluid?.isPlaying() == true) {
                    binding.tancuo.performClick()
                }
                downloadLyricFile(midipath!!)

                val event = BusEvent()
                event.msg = "getUserSingLyricStyle"
                event.data = GsonStyleBean.ResultDataBean(
                    ArrayList<rhythmicPattern>(),
                    ArrayList()
                )
                EventBus.getDefault().post(event)

                return
            }

            RetrofitUtils.getInstance()
                .getUserSingLyricStyle(musicId, busEvent.data.toString().toInt())
                .enqueue(object : Callback<GsonStyleBean> {

                    override fun onResponse(
                        call: Call<GsonStyleBean>,
                        response: Response<GsonStyleBean>,
                    ) {
                        if (response.isSuccessful) {
                            if (response.body() != null && response.body()!!
                                    .isSuccess
                            ) {
                                val resultDataBean = response.body()!!.resultData!!
                                if (resultDataBean.drumList.size == 0 && resultDataBean.rhythmicPatternList!!
                                        .size == 0
                                ) {
                                    midipath = originMidipath
                                    if (isListenLyric && fluid != null && fluid?.isPlaying() == true ) {
                                        binding.tancuo.performClick()
                                    }
                                    downloadLyricFile(midipath!!)
                                }
                                // Only "selectStyle" takes the first drum and pattern as defaults;
                                // "selectStyle1" leaves the current ids as they are.
                                if (resultDataBean.drumList.size > 0 && "selectStyle" == busEvent.msg) {
                                    drumId = resultDataBean.drumList[0]!!.id

                                    musicRecord?.drumId= drumId?.toLong() ?:0L
                                }
                                if (resultDataBean.rhythmicPatternList.size > 0 && "selectStyle" == busEvent.msg) {
                                    rhythmicId = resultDataBean.rhythmicPatternList[0]!!.id

                                    musicRecord?.rhythmicId= rhythmicId?.toLong() ?:0L
                                }

                                val event = BusEvent()
                                event.msg = "getUserSingLyricStyle"
                                event.data = resultDataBean
                                EventBus.getDefault().post(event)

                                if (drumId != null && rhythmicId != null) {
                                    val map: MutableMap<String, Any?> = HashMap()
                                    map["drumId"] = drumId
                                    map["rhythmicId"] = rhythmicId
                                    map["musicId"] = musicId
                                    RetrofitUtils.getInstance()
                                        .getSingLyricSelf(
                                            RetrofitUtils.getJsonRequestBody(
                                                map
                                            )
                                        )
                                        .enqueue(object : Callback<GsonSimpleBean> {
                                            override fun onResponse(
                                                call: Call<GsonSimpleBean>,
                                                response: Response<GsonSimpleBean>,
                                            ) {
                                                if (response.isSuccessful) {
                                                    if (response.body() != null && response.body()!!.isSuccess) {
                                                        midipath = response.body()!!.resultData
                                                        if (isListenLyric && fluid != null && fluid?.isPlaying() == true) {
                                                            binding.tancuo.performClick()
                                                        }
                                                        downloadLyricFile(midipath!!)
                                                    }
                                                }
                                            }

                                            override fun onFailure(call: Call<GsonSimpleBean>, t: Throwable) {
                                            }
                                        })
                                }
                            }
                        }
                    }

                    override fun onFailure(call: Call<GsonStyleBean>, t: Throwable) {
                    }

                })
        }else if ("changeLike" == busEvent.msg) {
            HelpUtilsComment.getHelpUtilsComment().getDrawlayOut().closeDrawer(GravityCompat.END)

            isLike = busEvent.data.toString().toInt()
            val map: MutableMap<String, Any?> = HashMap()
            map["musicId"] = musicId
            if (isLike == 1) {
                RetrofitUtils.getInstance().attrSingLike(
                    RetrofitUtils.getJsonRequestBody(map)
                )
                    .enqueue(object : Callback<GsonSimpleBean> {

                        override fun onResponse(
                            call: Call<GsonSimpleBean>,
                            response: Response<GsonSimpleBean>,
                        ) {
                            if (response.isSuccessful) {
                                if (response.body() != null && response.body()!!
                                        .isSuccess
                                ) ToastUtils.showToast(
                                    this@LyricWebActivity,
                                    "收藏成功"
                                )
                            }
                        }

                        override fun onFailure(call: Call<GsonSimpleBean>, t: Throwable) {
                        }
                    })
            }
            else {
                RetrofitUtils.getInstance().cancelSingLike(
                    RetrofitUtils.getJsonRequestBody(map)
                )
                    .enqueue(object : Callback<GsonSimpleBean> {

                        override fun onResponse(
                            call: Call<GsonSimpleBean>,
                            response: Response<GsonSimpleBean>,
                        ) {
                            if (response.isSuccessful) {
                                if (response.body() != null && response.body()!!
                                        .isSuccess
                                ) ToastUtils.showToast(
                                    this@LyricWebActivity,
                                    "取消收藏成功"
                                )
                            }
                        }

                        override fun onFailure(call: Call<GsonSimpleBean>, t: Throwable) {
                        }
                    })
            }
        }else if ("nandu" == busEvent.msg) {
            // Raises or lowers how many matching presses runnableCompare needs.
            nandu = busEvent.data.toString().toInt()
            musicRecord?.difficultyLevel= nandu
            Log.d(TAG, "onEvent nandu: "+nandu)
        }else if ("cbHexian_kai" == busEvent.msg) {
            formula = "6m"
            execJs("lyricMusicFormula","6m")
        }else if ("cbHexian_guan" == busEvent.msg) {
            formula = "Am"
            execJs("lyricMusicFormula","Am")
        }else if ("cbGuji_kai" == busEvent.msg) {

            if(isListenLyric && fluid != null && fluid?.isPlaying() == true ) {
                binding.tancuo.performClick()
            }
            isGujiOpen = true
            musicRecord?.isDrum= 1
            fluid?.setChannelVolum(3,bassVolvalue)
            fluid?.setChannelVolum(9,drumVolvalue)
        }else if ("cbGuji_guan" == busEvent.msg) {

            if(isListenLyric && fluid != null && fluid?.isPlaying() == true ) {
                binding.tancuo.performClick()
            }

            isGujiOpen = false

            musicRecord?.isDrum= 0
            fluid?.setChannelVolum(3,0)
            fluid?.setChannelVolum(9,0)
        }else if ("notifyNum" == busEvent.msg) {
            notifyNum()
        }

    }

    /**
     * 是否点击导唱
     */
    var isDaoChanOpenedLast = false

    /**
     * Guide on: isDaiChang is marked and the audio is prepared with isMidiPlaying true, so it
     * joins at the synth's current tick if the synth is playing. Guide off: the audio is stopped.
     */
    fun resetDaochang(){
        if (isDaoChanOpened){
            isDaiChang = true
            initZhuSing(true)
        }else{
            isDaiChang = false
            playerHelp?.stop()
        }
    }

    /**
     * Copies the button state into the playback flag and applies it to channel 2 immediately.
     */
    fun resetXuanlv(){
        if (!isXuanlvOpened) {
            isXuanlvOpen = false

            fluid?.setChannelVolum(2,0)
        }else{
            isXuanlvOpen = true
            fluid?.setChannelVolum(2,midiVolvalue)
        }
    }

    var saveId: Long = 0

    var styleName: String = ""

    /**
     * Applied when the selected key changes. It stops the audio, pauses listen-to-lyrics and
     * resets the guide and its button for the new key. It then sends the transposition order and
     * loads the MIDI for that key.
     */
    fun notifyNum() {

        playerHelp?.stop()
        if (isListenLyric && fluid != null && fluid!!.isPlaying) {
            binding.tancuo.performClick()
        }

        binding.tvDaochang.visibility= if((diaoIndex == 6 && currentPlayBeans != null) && (!currentPlayBeans?.getFilePath().isNullOrEmpty()) ){
            View.VISIBLE
        }else{
            View.GONE
        }

        //切换
        if(diaoIndex != 6){//切换调需要关闭倒播
            isDaoChanOpened = false
        } else if(!isXuanlvOpened){//切换为原调并且没有开启节奏模式需要按照第一次进入选择为准
            isDaoChanOpened = isDaoChanOpenedLast
        } else {
            isDaoChanOpened = false
        }

        resetDaochang()

        Log.d(TAG, "notifyNum: ${mOptionsItems[diaoIndex].name}")
        pianoUtilSet.setYidiao(mOptionsItems[diaoIndex].order.toByte())

        prepareMidi(urlMidi)//播放midi

    }

    /**
     * Registers this activity to receive keyboard bytes and drops leftover input from before the
     * pause.
     */
    override fun onResume() {
        super.onResume()
        hideBar()
        buffer.clear()
        minput.clear()
        myPianoService?.setmMidiSenderCallback(this)//返回midi

    }

    /**
     * Settings are saved every time the screen stops, and both song timers and the synth are
     * stopped.
     */
    override fun onStop() {
        super.onStop()
        saveSetting()
        fluidTimer2?.cancel()
        stopListenlyricPiano()
    }

    /**
     * The server record is built from the activity fields, not from musicRecord. The key name is
     * sent only once the key list has loaded.
     */
    private fun saveSetting() {
        val requestDatas: MutableMap<String, Any> = HashMap()
        requestDatas["createBy"] = GlobalUtils.uid
        requestDatas["delayTime"] = Hawk.get("delayTime",0)
        requestDatas["drumId"] = drumId?.toLong()?:0L
        requestDatas["formula"] = formula
        requestDatas["id"] = saveId
        requestDatas["isLight"] = isLight
        requestDatas["isRhythm"] = if (isXuanlvOpened) 1 else 0
        requestDatas["isSing"] = if (isDaoChanOpened) 1 else 0
        requestDatas["isDrum"] = if (isGujiOpen) 1 else 0
        requestDatas["difficultyLevel"] = nandu
        if(mOptionsItems.isNotEmpty()){
            requestDatas["keySignature"] = mOptionsItems[diaoIndex].name
        }
        requestDatas["musicId"] = musicId?:""
        requestDatas["rhythmicId"] = rhythmicId?.toLong()?:0L
        requestDatas["speed"] = realSpeed
        requestDatas["styleName"] = styleName

        RetrofitUtils
            .getInstance()
            .insertSingLyricMusicSettingRecord(RetrofitUtils.getJsonRequestBody(requestDatas))
            .enqueue(SaveSettingCallback())
    }

    /**
     * Teardown order: stop input (callback removed, worker told to exit and interrupted out of its
     * wait), silence the device, and drop all pending handler work. Then unregister the receiver
     * if it was registered, release the players, and delete the "Lyric" download directory.
     */
    override fun onDestroy() {
        super.onDestroy()
        ImmersionBar.with(this).destroy()
        buffer.clear()
        minput.clear()
        FluidUtil.getInstance().getFluid()?.stop()
        myPianoService?.setmMidiSenderCallback(null)
        isThreadLoop = false
        mResloverMidi.interrupt()
        myPianoService?.myNetMidiDevice?.sendStop()
        myPianoService?.setPrepareFinished(false)
        myPianoService?.playMidiStop()
        mHandler.removeCallbacks { runnableCompare }
        mHandler.removeCallbacksAndMessages(null)
        // isRegister guards unregisterReceiver, which throws for a receiver that was never
        // registered.
        if(isRegister) unregisterReceiver(receiver)
        playerHelp?.release()
        FluidUtil.getInstance().release()
        //删除路径下的文件
        FileUtils.deleteDirectory(FileUtils.getFile(this, "Lyric"))

    }

    /**
     * Worker that turns the byte stream into 7-byte MIDI records. It waits on its own monitor
     * until startSolve notifies it. Then it loops, parsing a frame when 13 or more bytes are
     * buffered and otherwise moving the next queued packet in. With nothing left it goes round the
     * inner loop again instead of waiting, and it ends only when isThreadLoop is false.
     */
    inner class ResloverMidi : Thread() {
        override fun run() {
            while (isThreadLoop) {
                synchronized(this) {
                    try {
                        (this as Object).wait()
                    } catch (e: InterruptedException) {
                        e.printStackTrace()
                    }

                }
                while (isThreadLoop) {
                    synchronized(buffer) {
                        // Frame layout of 13 bytes: 4 header bytes, 3 MIDI bytes, 1 skipped byte,
                        // 4 MIDI bytes, 1 skipped byte. Records whose first byte is 0 are
                        // discarded; the rest reach compareMidi after a 10 ms sleep.
                        if (buffer.remaining() > 13) {
                            lastsendtime = System.currentTimeMillis()
                            val midi = ByteArray(7)
                            //跳过4字节包头，再取出两段midi数据
                            buffer.get()
                            buffer.get()
                            buffer.get()
                            buffer.get()
                            buffer.get(midi, 0, 3)
                            buffer.get()
                            buffer.get(midi, 3, 4)
                            buffer.get()

                            if (midi[0].toInt() != 0 || MD5Util.byteToHexString(midi[0]) != "00") {
                                hasmidi = true
                                try {
                                    sleep(10)
                                } catch (e: Exception) {

                                }

                                compareMidi(midi)
                                Log.e("SVG Input", MD5Util.byteArrayToHexString(midi))
                            }

                        } else if (buffer.remaining() == 13) {
                            lastsendtime = System.currentTimeMillis()
                            val midi = ByteArray(7)
                            //跳过4字节包头，再取出两段midi数据
                            buffer.get()
                            buffer.get()
                            buffer.get()
                            buffer.get()
                            buffer.get(midi, 0, 3)
                            buffer.get()
                            buffer.get(midi, 3, 4)
                            buffer.get()

                            if (midi[0].toInt() != 0 || MD5Util.byteToHexString(midi[0]) != "00") {
                                hasmidi = true
                                try {
                                    sleep(10)
                                } catch (e: Exception) {

                                }

                                compareMidi(midi)
                                Log.e("SVG Input", MD5Util.byteArrayToHexString(midi))
                            }
                        } else if (minput.isEmpty()) {
                            return@synchronized
                        } else {
                            // The buffer leaves read mode here: compact keeps the unread bytes,
                            // and after more than 1000 ms since the last frame any leftovers are
                            // discarded. For example, 5 leftover bytes plus an 8-byte packet
                            // arriving within a second flip to 13 and parse as one frame. A put
                            // beyond the 130-byte capacity throws.
                            val bytes: ByteArray = minput.poll()
                            if (lastsendtime == -1L) {
                                lastsendtime = System.currentTimeMillis()
                            }
                            if (System.currentTimeMillis() - lastsendtime > 1000) {
                                if (buffer.remaining() > 0) {
                                    buffer.clear()
                                } else {
                                    buffer.compact()
                                }
                            } else {
                                buffer.compact()
                            }

                            buffer.put(bytes)
                            buffer.flip()
                        }
                        Log.e("LTZ", "buffer remine:" + buffer.remaining())
                    }

                }
            }
        }

        /**
         * Wakes the worker when it is waiting; a notify while it is busy parsing has no effect.
         */
        fun startSolve() {
            synchronized(this) {
                (this as Object).notifyAll()
            }
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (event!=null&&keyCode == KeyEvent.KEYCODE_BACK && event.repeatCount == 0) {
            finish()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Returns true when no keyboard is connected, after opening the connection dialog.
     */
    fun checkConnected(): Boolean {
        val disconnected = !GlobalUtils.isConnetBle
        if (disconnected) {
            openActivity(BleConnectDialogActivity::class.java)
        }
        return disconnected
    }

    /**
     * Builds method('url') and escapes backslashes, double quotes and newlines, so
     * "lyricMusicFormula" with "Am" becomes javascript:lyricMusicFormula('Am'). Unlike the Int
     * overload, it also runs in the listen modes.
     */
    private fun execJs(method: String, url: String) {
        var method = method
        method += "('" + url + "')"
        method = method.replace("\\", "\\\\")
        method = method.replace("\"", "\\\"")
        method = method.replace("\n", "\\n")
        val script = "javascript:$method"
        Log.d(TAG, "execJs: $script")
        binding.webViewLyric.evaluateJavascript(script,null)
    }

    /**
     * Updates the activity's line state through getlyricInfo before calling method(index) on the
     * page, so the page and the index fields move together.
     */
    internal fun execJs1(method: String, index: Int,needUpdateKeys: Boolean) {
        Log.d(TAG, "execJs: lyricPlay$index")
        getlyricInfo(index,needUpdateKeys)
        val script = "javascript:$method(" + index.toString() + ")"
        binding.webViewLyric.evaluateJavascript(script,null)
    }

    /**
     * Skipped entirely in both listen modes, so animations and stop calls reach the page only in
     * free play.
     */
    private fun execJs(method: String, url: Int, callback: ((String) -> Unit)? =null) {
        if(isListenAndSing||isListenLyric) return

        val script = "javascript:$method(" + url.toString() + ")"
        Log.d(TAG, "execJs: " + script)
        binding.webViewLyric.evaluateJavascript(script,
            if (callback != null) ValueCallback<String> { value -> //由于执行JS回调-onReceiveValue运行在主线程，
                //如需处理耗时操作，还需使用子线程或者AsyncTask

                callback.invoke(value)
            } else null)
    }

    /**
     * 显示再来一次对话框
     */

    fun showDialog(isPlay: Boolean){
        // Replay dialog shown at the end of the song. isStart false blocks keyboard input while it
        // is open. With isPlay true (free play) it offers replay or exit; otherwise the layout
        // depends on whether listen-and-sing is active.
        try {
            isStart = false
            val utilsDialog = DialogUtils(mContext)
            lateinit var mAlertDialog : AlertDialog
            when(isPlay){
                true -> {
                    mAlertDialog = utilsDialog.initDialogDontShow(R.layout.dialog_again)
                }
                else -> {
                    if(isListenAndSing){
                        mAlertDialog = utilsDialog.initDialogDontShow(R.layout.dialog_again_listen)
                    } else{
                        mAlertDialog = utilsDialog.initDialogDontShow(R.layout.dialog_again_sing)
                    }
                }
            }
            if (!mAlertDialog.isShowing) {
                mAlertDialog.show()
            }

            ImmersionBar.with(this, mAlertDialog).hideBar(BarHide.FLAG_HIDE_BAR).init()

            utilsDialog.getView(R.id.btn_confim).setOnClickListener {
                mAlertDialog.dismiss()
                hideBar()
                isStart = true
                lastIndex=0
                index1 = 0
                binding.webViewLyric.evaluateJavascript("javascript:lyricAgain()", null)
                getlyricInfo(0)

                when(isPlay){
                    true->{
                        //直接跳转
                    }
                    else->{//假设继续弹琴

                        if(isListenAndSing){
                            binding.tancuo.performClick()
                        } else{
                            binding.tancuo.performClick()
                        }

                    }
                }
            }

            utilsDialog.getView(R.id.btn_close).setOnClickListener {
                mAlertDialog.dismiss()
                lastIndex=0
                index1 = 0
                hideBar()
                when(isPlay){
                    //直接退出
                    true -> {
                        finish()
                    }
                    else->{//假设如果是正常弹琴时，伴奏够了退出，此时弹琴没停
                        // Closing after listen-and-sing switches to listen-to-lyrics and starts
                        // it. Closing after listen-to-lyrics returns to free play with the output
                        // MIDI loaded.
                        if(isListenAndSing){
                            binding.tvOption.setImageDrawable(drawablePopSing)

                            binding.webViewLyric.evaluateJavascript("javascript:lyricAgain()", null)
                            getlyricInfo(0)
                            isListenAndSing = false
                            isListenLyric = true
                            binding.tancuo.performClick()

                            val event = BusEvent()
                            event.msg = "setGone"
                            EventBus.getDefault().post(event)
                        } else {
                            //结束弹琴，并且重置
                            binding.tancuo.visibility = View.GONE
                            binding.tvOption.setImageDrawable(drawablePopTan)//当前图标变为纯听歌模式
                            isListenAndSing = false
                            isListenLyric = false
                            prepareMidi(urlMidi)
                            binding.webViewLyric.evaluateJavascript("javascript:lyricAgain()", null)
                            getlyricInfo(0)

                            val event = BusEvent()
                            event.msg = "setVisable"
                            EventBus.getDefault().post(event)
                        }
                    }
                }
            }

        }catch (e: Exception){
            e.printStackTrace()
        }

    }

    /**
     * Losing the Bluetooth keyboard closes the screen.
     */
    override fun OnMainEvent(event: String) {
        super.OnMainEvent(event)
        if ("CONNECTED_CHANGE" == event) {
            if (!GlobalUtils.isConnetBle) {
                ToastUtils.showToast(this, "蓝牙已断开")
                finish()
            }
        }
    }

    override fun onPause() {
        super.onPause()
        GlobalUtils.isFromConnect = true
    }

    /**
     * setListener(null) removes a listener a previous fade-out left on this view's animator, so
     * its GONE step is not attached to this fade-in.
     */
    private fun fadeInViewWithPropertyAnimation(
        view: View,
        duration: Long = 1000,
    ) {
        view.alpha = 0f
        view.visibility = View.VISIBLE
        view.animate()
            .alpha(1f)
            .setDuration(duration)
            .setListener(null)
            .start()
    }

    private fun fadeOutViewWithPropertyAnimation(
        view: View,
        duration: Long = 1000,
    ) {
        // Visibility turns GONE only when the fade ends, so the view still receives touches while
        // it fades.
        view.animate()
            .alpha(0f)
            .setDuration(duration)
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    view.visibility = View.GONE
                }
            })
            .start()
    }

}
