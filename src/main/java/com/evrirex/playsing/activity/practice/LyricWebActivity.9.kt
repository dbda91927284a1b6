package com.evrirex.playsing.activity.practice

import android.os.Handler
import android.os.Looper
import android.util.Log
import com.dou361.ijkplayer.utils.ByteToInputStream
import com.example.commonlib.utils.ToastUtil
import com.evrirex.playsing.base.BaseDataBindingActivity
import com.evrirex.playsing.bean.YiDiaoBean
import com.evrirex.playsing.callback.RTCMidiSendCallBack
import com.evrirex.playsing.databinding.ActivityLyricWeb1Binding
import com.evrirex.playsing.eventbus.BusEvent
import com.evrirex.playsing.midi.SaveMidiUtil
import com.evrirex.playsing.utils.FluidUtil
import com.evrirex.playsing.utils.MD5Util
import com.ysgq.fluidsynth.FluidsynthNative
import java.io.File
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.atomic.AtomicBoolean
import jp.kshoji.javax.sound.midi.io.StandardMidiFileReader
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import ysgq.yuehyf.com.communication.bean.GsonLyricMusicBean
import ysgq.yuehyf.com.communication.bean.lyricInfo

class LyricWebActivity : BaseDataBindingActivity<ActivityLyricWeb1Binding>(), RTCMidiSendCallBack {

    private var jiepaiCode: Int = 4
    private var jiepaiName: Int = 4
    var rhythmicId: String? = null
    var drumId: String? = ""
    private var bassGain: Int = 12
    private var midiGain: Int = 5
    private var drumGain: Int = 5
    private var originUrlMidi: String? = null
    val mHandler: Handler = Handler(Looper.getMainLooper())
    var fluid: FluidsynthNative? = null
    private var isListenAndSing: Boolean = false
    private var isListenLyric: Boolean = false
    var lastUrlMidi: String? = null
    var midiPrePared: Boolean = false
    var nextdelaytick: Int = 0
    private var mResloverMidi: ResloverMidi = ResloverMidi()
    val keys: ArrayList<Int> = ArrayList()
    var realSpeed: Int = 0
    var nandu: Int = 1
    var urlMidiYidiao: String? = null
    private var tickList: MutableList<lyricInfo>? = mutableListOf<lyricInfo>()

    /**
     * Three modes: listen-and-sing ignores urlMidi and loads originUrlMidi, listen-lyric loads the
     * shifted file directly, and the default loads the "output_" file. lastUrlMidi keeps the same
     * path from being handed to fluid twice.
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
            // Index 6 is the unshifted key; it is also the default of diaoIndex.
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
                // The item name becomes part of a file name, so a slash would act as a path
                // separator.
                if (name.contains("/")) {
                    name = name.replace("/", "")
                }
                // Example: "a/song.mid" with name "C" becomes "a/song_diaoC.mid".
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
                    // The callback is registered before saving starts so the finished path is not
                    // missed; it posts to the main thread before touching fluid and fields.
                    SaveMidiUtil.setCallBack(object : SaveMidiUtil.onDownComplete {
                        override fun onSuccess(urlMidiYidiao: String) {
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
                    // 6 - diaoIndex is 0 at the default index; index 4 gives 2. If the source file
                    // is absent, nothing is saved or loaded.
                    if (File(urlMidi).exists())
                        SaveMidiUtil.saveYidiaoMidi(urlMidiNew, StandardMidiFileReader().getSequence(File(urlMidi)), 6 - diaoIndex, midiGain, bassGain, drumGain)
                }
            }

        } else {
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
                        override fun onSuccess(urlMidiYidiao: String) {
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

    private fun loadOutPutMidi(urlMidi: String?) {
        // Example: ".../Lyric/song.mid" becomes ".../Lyric/output_song.mid".
        var urlMidiOutput = urlMidi?.replace("Lyric/", "Lyric/output_")
        Log.d("jumper", "loadOutPutMidi: $urlMidiOutput")
        if (File(urlMidiOutput).exists()) {
            if (urlMidiOutput == lastUrlMidi) {
                return
            }
            Log.d("jumper", "setMidiPath: " + urlMidiOutput)
            // The first load is deferred by 500 ms; later loads switch at once.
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
                override fun onSuccess(urlMidi: String) {
                    runOnUiThread(Runnable {
                        mHandler.postDelayed(Runnable {
                            // Loads only if FluidUtil reports a successful load and the path
                            // differs from the current one.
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
                // Multiplying before dividing keeps integer precision: 4/4 gives 480*4/4/2 = 240,
                // 3/8 gives 1440/8/2 = 90.
                SaveMidiUtil.saveMidi(urlMidiOutput!!, StandardMidiFileReader().getSequence(File(urlMidi)), tickList, 480 * jiepaiCode / jiepaiName / 2, true)
        }
    }

    override fun SendAMidi(midimsg: ByteArray) {
        if (!isStart) {
            return
        }
        try {
            Log.e("333lll", "SendAMidi " + ByteToInputStream.byteArrayToHexString(midimsg))
            var t = ByteToInputStream.byteArrayToHexString(midimsg)
            // Messages beginning 01f300 are dropped unless the next byte is 08; everything else is
            // forwarded.
            if (t.startsWith("01f300")) {
                if (!t.startsWith("01f30008"))
                    return
            }
            // Only the first message whose first byte is 0x90 sets startdowntime; the flag then
            // stays false.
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


    private var isStart: Boolean = true

    private var needUpdataTime = AtomicBoolean(true)
    private var startdowntime: Long = 0


    /**
     * Concurrent queue because SendAMidi adds from the caller's thread while ResloverMidi workers
     * poll.
     */
    private var minput = ConcurrentLinkedQueue<ByteArray>()

    inner class ResloverMidi : Thread() {
        override fun run() {
            // Each worker sends at most one queued message, so every SendAMidi call starts its own
            // worker.
            if (minput.isEmpty()) {
                return
            }
            var item = minput.poll();
            try {
                fluid?.sendMsg(item)
            } catch (e: Exception) {
            }
        }

        fun startSolve() {
            // Thread.State orders NEW < RUNNABLE < BLOCKED < WAITING < TIMED_WAITING < TERMINATED,
            // so a fresh worker is started only while this one is NEW or RUNNABLE; in any other
            // state the message stays queued for a later call.
            if (Thread.State.RUNNABLE >= this.state) {
                mResloverMidi = ResloverMidi()
                mResloverMidi?.start()
                return
            } else {
                return
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: BusEvent) {
        if ("Ble" == event.msg) {
            val str = event.data.toString().toUpperCase()
            // The two hex digits after the 01F300xx02 marker become yidiao; "01F30003020C" splits
            // to ["", "0C"], giving 12.
            if (MD5Util.startsWithRegex(str, "01F300[0-9A-Fa-f]{2}02")) {
                //提取出str中的音调
                val split = str.split("01F300[0-9A-Fa-f]{2}02".toRegex()).dropLastWhile { it.isEmpty() }
                    .toTypedArray()
                if (split.size > 1) {
                    // Throws if fewer than two characters follow the marker.
                    val substring = split[1].substring(0, 2)
                    yidiao = substring.toInt(16)
                    Log.d("jumper", "yidiao:$yidiao")
                }
            }
        }
    }

    var yidiao: Int = 0

    /**
     * Shared by every instance, so the key index and option list persist across activity restarts.
     */
    companion object {
        @JvmStatic
        var musicRecord: GsonLyricMusicBean.MusicSettingRecord? = null

        @JvmField
        var mOptionsItems: List<YiDiaoBean> = ArrayList<YiDiaoBean>()

        @JvmStatic
        public var diaoIndex: Int = 6
    }
}
