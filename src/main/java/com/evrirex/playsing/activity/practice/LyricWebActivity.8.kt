package com.evrirex.playsing.activity.practice

import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.webkit.JavascriptInterface
import com.evrirex.playsing.base.BaseDataBindingActivity
import com.evrirex.playsing.callback.RTCMidiSendCallBack
import com.evrirex.playsing.databinding.ActivityLyricWeb1Binding
import com.evrirex.playsing.service.MyPianoService
import com.evrirex.playsing.utils.MD5Util
import com.evrirex.playsing.utils.PracticeUtil
import com.ysgq.fluidsynth.FluidsynthNative
import ysgq.yuehyf.com.communication.bean.lyricInfo

open class LyricWebActivity : BaseDataBindingActivity<ActivityLyricWeb1Binding>() ,
    RTCMidiSendCallBack {

    /**
     * WebView calls this off the UI thread, so view changes are posted with runOnUiThread.
     */
    @JavascriptInterface
    fun handleDocumentClick() {
        Log.d(TAG, "handleDocumentClick: ")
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

    fun getlyricInfo(index: Int, needUpdateKeys: Boolean) {
        if (index < tickList.size) {
            val key = tickList[index].key
            // In listen modes only lastIndex is stored, so the running playback's index1 and
            // currentTick stay as they are.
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
                setKeys(key!!)
            }
        } else {
            index1 = index
        }
    }


    fun setKeys(keys: String) {
        // Takes comma-separated note numbers with ';' removed. A non-numeric entry throws
        // NumberFormatException.
        val keyArr = keys.replace(";", "").split(",")
        Log.d(TAG, "setKeys: $keyArr")
        this.keys.clear()
        comparekeys.clear()
        for (key in keyArr) {
            // Each event is 7 bytes: status, note, velocity 0x1E, then four zero bytes. Events for
            // all keys are joined into one buffer.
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
        // Releases the previous call's notes before the new ones are pressed. tempUpBytes still
        // holds the note-offs built last time.
        myPianoService?.getMyNetMidiDevice()?.sendBytes(tempUpBytes)
        tempUpBytes = null

        // The 50 ms delay lets the release go out before the new note-ons. These are sent only
        // when isLight is 1.
        mHandler.postDelayed({
            if (isLight == 1) {
                myPianoService?.getMyNetMidiDevice()?.sendBytes(tempDownBytes)
            }
            tempDownBytes = null
        }, 50)


        // Note-offs for these keys are built now but sent at the start of the next setKeys call.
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

    fun compareMidi(bytes: ByteArray) {
        //只处理key按下
        if (bytes[0] != 0x90.toByte()) {
            return
        }
        Log.d("jumper", "compareMidi: " + MD5Util.byteArrayToHexString(bytes))
        comparekeys.add(bytes[1].toInt())
        // Debounce: each key press restarts a 200 ms wait, so runnableCompare runs once per chord.
        mHandler.removeCallbacks(runnableCompare)
        mHandler.postDelayed(runnableCompare, 200)
    }

    /**
     * Counts every matching pair, so duplicates count more than once. For example, [60,60] against
     * [60] gives 2.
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

    fun stopListenlyricPiano() {
        isStart = true
        if (fluidTimer != null) {
            fluidTimer?.cancel()
        }
        if (fluid != null) {
            fluid!!.stop()
        }
    }

    var fluidTimer2: CountDownTimer? = null

    fun listenlyricPiano() {
        isStart = false
        execJs1("lyricPlay", lastIndex, true)
        // Needs a non-empty tickList. A lastIndex past the end restarts from the first line.
        if (lastIndex > tickList.size - 1) {
            lastIndex = 0
        }
        index1 = lastIndex
        prepareMidi(urlMidi)
        fluid?.seekto(tickList[index1].tick)
        if (isListenLyric) {
            fluid?.setSpeed(realSpeed)
            // Milliseconds per tick at 480 ticks per beat. At 90 bpm this is 60000/90/480 ≈ 1.39
            // ms.
            perticktime = 60.0 * 1000 / realSpeed / 480 // 每秒转每tick的时间
            // Channel 2 is the melody, gated by isXuanlvOpen. Channels 3 and 9 are bass and drums,
            // gated by isGujiOpen.
            fluid?.setChannelVolum(2, if (isXuanlvOpen) midiVolvalue else 0)
            fluid?.setChannelVolum(3, if (isGujiOpen) bassVolvalue else 0)
            fluid?.setChannelVolum(9, if (isGujiOpen) drumVolvalue else 0)
        } else if (isListenAndSing) {
            fluid?.setSpeed(speed)
            perticktime = 60.0 * 1000 / speed / 480 // 每秒转每tick的时间
            Log.d(TAG, "listenlyricPiano: $isNullMp3")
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
            currentTick = tickList[index1].tick + tickList[index1].beat * 480

        } else {
            return
        }
        var lastms = 0L
        var endTick = 0
        // Playback ends where the last line starts plus its length in beats × 480 ticks.
        endTick = tickList[tickList.size - 1].tick + tickList[tickList.size - 1].beat * 480
        Log.d(TAG, "perticktime: $perticktime")
        mHandler.postDelayed({
            val time = ((endTick - tickList[index1].tick) * perticktime).toLong()
            fluidTimer = object : CountDownTimer(time, 200) {
                override fun onTick(millisUntilFinished: Long) {
                    // Works back from the time left. For example, endTick 9600 with 1389 ms left
                    // at 1.389 ms/tick gives currentTick 8600.
                    currentTick = endTick - (millisUntilFinished / perticktime).toInt()
                    if (index1 < tickList.size - 1) {
                        //获取当前tick之后的第一个
                        val first: lyricInfo? =
                            tickList.filter { lyricInfo -> lyricInfo.tick > currentTick && tickList[index1].tick > 0 }
                                .firstOrNull()
                        // Switches lines once the next line is within 100 ticks. lastms then
                        // blocks another switch until that gap has elapsed, counting down by the
                        // 200 ms tick interval.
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
                                execJs1("setKey", index, true)
                            }
                        } else {
                            lastms -= 200
                        }
                    }
                }

                override fun onFinish() {
                    // Parks currentTick 5 ticks before the end. It is reset to the start 500 ms
                    // later.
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
    var tickList: List<lyricInfo> = ArrayList()
    private val keys: ArrayList<Int> = ArrayList<Int>()
    val comparekeys: ArrayList<Int> = ArrayList<Int>()
    var isXuanlvOpen = false
    var isNullMp3 = false
    var isGujiOpen = false

    lateinit var runnableCompare: Runnable
    lateinit var runnableState1: Runnable

    var fluid: FluidsynthNative? = null

    var isListenLyric = false

    var isListenAndSing = false
    var midiPrePared = false

    var fluidTimer: CountDownTimer? = null

    private var index1 = 0

    var currentTick = 0
    private var lastIndex = 0
    private val mHandler = Handler(Looper.getMainLooper())
    var urlMidi: String? = null
    var urlMidiYidiao:String? = null

    private var myPianoService: MyPianoService? = null
    private var perticktime = 0.0
    private var tempDownBytes: ByteArray? = null
    private var tempUpBytes: ByteArray? = null

    private var speed = 90

    private var isStart = true
    private var playBeat = 0

    private var midiVolvalue = 0
    private var drumVolvalue = 0
    private var bassVolvalue = 0
    var singlePhraseTick = 0
    var playRightTime = 0L
    private var realSpeed = 0
    private var isLight = 0
    var isDaiChang = false
    var isTiqian = false
    lateinit var lastKeySignature: String

}
