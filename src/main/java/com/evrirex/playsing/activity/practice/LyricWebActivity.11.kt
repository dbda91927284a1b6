package com.evrirex.playsing.activity.practice

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.BroadcastReceiver
import android.graphics.drawable.Drawable
import android.os.CountDownTimer
import android.os.Handler
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.webkit.ValueCallback
import android.widget.Button
import androidx.appcompat.app.AlertDialog
import com.gyf.barlibrary.BarHide
import com.gyf.barlibrary.ImmersionBar
import com.orhanobut.hawk.Hawk
import com.evrirex.playsing.R
import com.evrirex.playsing.activity.dialog.BleConnectDialogActivity
import com.evrirex.playsing.base.BaseDataBindingActivity
import com.evrirex.playsing.bean.YiDiaoBean
import com.evrirex.playsing.callback.RTCMidiSendCallBack
import com.evrirex.playsing.databinding.ActivityLyricWeb1Binding
import com.evrirex.playsing.eventbus.BusEvent
import com.evrirex.playsing.service.MyPianoService
import com.evrirex.playsing.utils.DialogUtils
import com.evrirex.playsing.utils.FluidUtil
import com.evrirex.playsing.utils.MD5Util
import com.evrirex.playsing.utils.MediaPlayerHelp
import com.evrirex.playsing.utils.PianoUtilSet
import com.evrirex.playsing.utils.ToastUtils
import com.ysgq.fluidsynth.FluidsynthNative
import java.nio.ByteBuffer
import java.util.concurrent.ConcurrentLinkedQueue
import org.greenrobot.eventbus.EventBus
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import ysgq.yuehyf.com.communication.bean.GsonLyricMusicBean
import ysgq.yuehyf.com.communication.entry.MusicMp3ListBean
import ysgq.yuehyf.com.communication.utils.FileUtils
import ysgq.yuehyf.com.communication.utils.GlobalUtils
import ysgq.yuehyf.com.communication.utils.RetrofitUtils

open class LyricWebActivity : BaseDataBindingActivity<ActivityLyricWeb1Binding>(),
    RTCMidiSendCallBack{
    var saveId: Long = 0
    private var musicId:String?=null
    private var rhythmicId:String?=null

    private var myPianoService: MyPianoService? = null
    private var isStart: Boolean = true
    private var isThreadLoop = true

    private var minput = ConcurrentLinkedQueue<ByteArray>()//存放回传midi的队列
    private var mResloverMidi = ResloverMidi()
    var lastsendtime: Long = 0


    private lateinit var buffer: ByteBuffer
    private lateinit var pianoUtilSet: PianoUtilSet
    private lateinit var mHandler: Handler
    private lateinit var receiver: BroadcastReceiver
    private var isRegister: Boolean = false
    private var runnableCompare: Runnable?=null

    private var realSpeed :Int = 0//速度
    private var index1 :Int = 0
    private var nandu :Int = 0//难度
    var isLight: Int = 0//光
    private var isGujiOpen :Boolean = false//是否开启蓝牙鼓
    private var isXuanlvOpened: Boolean = false//节奏模式是否开启

    private var isDaoChanOpenedLast: Boolean = false//倒播第一次开启模式是否开启
    private var isDaoChanOpened: Boolean = false//倒播模式是否开启
    var styleName: String = ""

    private var urlMidi: String? = null
    var formula: String = ""

    private var lastIndex: Int = 0
    private var currentPlayBeans: MusicMp3ListBean? = null//当前是否有伴奏
    private var drawable9: Drawable? = null
    private var drawable8: Drawable? = null
    private var playerHelp: MediaPlayerHelp? = null

    private var isListenAndSing: Boolean = false
    private var isListenLyric: Boolean = false
    private var fluidTimer2: CountDownTimer? = null
    private var fluid: FluidsynthNative? = null

    private var drumId :String?= null

    /**
     * Called after the key changes. It stops the accompaniment and, if listen mode is playing
     * through fluid, toggles it off before reloading the MIDI in the new key.
     */
    fun notifyNum() {

        playerHelp?.stop()
        if (isListenLyric && fluid != null && fluid!!.isPlaying) {
            binding.tancuo.performClick()
        }

        // The reverse-play button appears only when index 6 is selected and the current
        // accompaniment has a file path.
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
     * Static state shared by every instance of this activity, so a key chosen here persists into
     * the next one.
     */
    companion object {
        @JvmField
        var mOptionsItems: MutableList<YiDiaoBean> = ArrayList()//所有调
        /**
         * Defaults to 6, the index treated as the original key.
         */
        var diaoIndex: Int=6
        var musicRecord: GsonLyricMusicBean.MusicSettingRecord? = null
    }

    override fun onResume() {
        super.onResume()
        hideBar()
        // Drops bytes and packets left from before the pause so they are not parsed against the
        // current position.
        buffer.clear()
        minput.clear()
        myPianoService?.setmMidiSenderCallback(this)//返回midi

    }

    override fun onStop() {
        super.onStop()
        saveSetting()
        fluidTimer2?.cancel()
        stopListenlyricPiano()
    }

    /**
     * Sends the current settings without waiting for the result. Success and failure are both
     * ignored. Null IDs are sent as 0, and switches are sent as 1 or 0.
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
        // keySignature is omitted when the key list is empty, because indexing diaoIndex would
        // throw.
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
            .enqueue(object : Callback<Any?> {
                override fun onResponse(call: Call<Any?>, response: Response<Any?>) {}

                override fun onFailure(call: Call<Any?>, t: Throwable) {}
            })
    }

    override fun onDestroy() {
        super.onDestroy()
        ImmersionBar.with(this).destroy()
        buffer.clear()
        minput.clear()
        FluidUtil.getInstance().getFluid()?.stop()
        myPianoService?.setmMidiSenderCallback(null)
        // Clearing the flag before interrupting lets the worker leave both loops once it wakes.
        isThreadLoop = false
        mResloverMidi.interrupt()
        myPianoService?.myNetMidiDevice?.sendStop()
        myPianoService?.setPrepareFinished(false)
        myPianoService?.playMidiStop()
        mHandler.removeCallbacks { runnableCompare }
        // Removes every pending runnable and message, including the comparison runnable.
        mHandler.removeCallbacksAndMessages(null)
        if(isRegister) unregisterReceiver(receiver)
        playerHelp?.stop()
        FluidUtil.getInstance().release()
        //删除路径下的文件
        FileUtils.deleteDirectory(FileUtils.getFile(this, "Lyric"))

    }

    /**
     * Worker that turns MIDI bytes coming back from the device into 13-byte packets. It sleeps
     * until startSolve() notifies it, then drains the buffer while isThreadLoop is true.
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
                // The buffer stays in read mode between passes. Only the refill branch compacts
                // it, appends, then flips it back.
                while (isThreadLoop) {
                    synchronized(buffer) {
                        // Each packet is 13 bytes: a 4-byte header, 3 MIDI bytes, 1 skipped byte,
                        // 4 MIDI bytes and 1 more skipped byte. That gives 7 MIDI bytes per
                        // packet.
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

                            // A packet whose first MIDI byte is non-zero is always passed to
                            // compareMidi.
                            if (midi[0].toInt() != 0 || MD5Util.byteToHexString(midi[0]) != "00") {
                                setHasmidi(true)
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
                                setHasmidi(true)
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
                            val bytes: ByteArray = minput.poll()
                            // -1 marks that no packet has been timed yet, so the first chunk
                            // counts as fresh.
                            if (lastsendtime == -1L) {
                                lastsendtime = System.currentTimeMillis()
                            }
                            // If more than 1000 ms have passed since the last packet, a leftover
                            // partial packet is thrown away so it cannot join the new bytes.
                            // Otherwise the leftover is kept and the new chunk is appended after
                            // it.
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
                            // Switches back to read mode so the next pass parses from the start of
                            // the kept bytes.
                            buffer.flip()
                        }
                        Log.e("LTZ", "buffer remine:" + buffer.remaining())
                    }


                }
            }
        }

        /**
         * Wakes the worker from its wait. It must lock the same monitor the thread waits on.
         */
        fun startSolve() {
            synchronized(this) {
                (this as Object).notifyAll()
            }
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // repeatCount 0 means a held back key finishes the activity only once.
        if (event!=null&&keyCode == KeyEvent.KEYCODE_BACK && event.repeatCount == 0) {
            finish()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Returns true when Bluetooth is not connected and opens the connect dialog in that case.
     */
    fun checkConnected(): Boolean {
        val b = !GlobalUtils.isConnetBle
        if (b) {
            openActivity(BleConnectDialogActivity::class.java)
        }
        return b
    }

    /**
     * Builds a call like method('url'). Backslashes are escaped first so that the backslashes
     * added for quotes and newlines are not doubled. Example: method "show" and url "a\nb" give
     * javascript:show('a\\nb').
     */
    private fun execJs(method: String, url: String) {
        var method = method
        method += "('" + url + "')"
        method = method.replace("\\", "\\\\")
        method = method.replace("\"", "\\\"")
        method = method.replace("\n", "\\n")
        val url2 = "javascript:$method"
        Log.d(TAG, "execJs: $url2")
        binding.webViewLyric.evaluateJavascript(url2,null)
    }

    internal fun execJs1(method: String, index: Int,needUpdateKeys: Boolean) {
        Log.d(TAG, "execJs: lyricPlay$index")
        getlyricInfo(index,needUpdateKeys)
        val url2 = "javascript:$method(" + index.toString() + ")"
        binding.webViewLyric.evaluateJavascript(url2,null)
    }

    /**
     * Does nothing in either listen mode. The callback runs on the main thread, so long work must
     * be moved off it.
     */
    private fun execJs(method: String, url: Int, callback: ((String) -> Unit)? =null) {
        if(isListenAndSing||isListenLyric) return

        val url2 = "javascript:$method(" + url.toString() + ")"
        Log.d(TAG, "execJs: " + url2)
        binding.webViewLyric.evaluateJavascript(url2,
            if (callback != null) ValueCallback<String> { value -> //由于执行JS回调-onReceiveValue运行在主线程，
                //如需处理耗时操作，还需使用子线程或者AsyncTask

                callback.invoke(value)
            } else null)
    }

    /**
     * 显示再来一次对话框
     */

    protected  fun showDialog(isPlay: Boolean){
        try {
            // Remains false until the user confirms, which marks that practice is paused while the
            // dialog is up.
            isStart = false
            val utilsDialog = DialogUtils(mContext)
            // Every branch of the when below assigns it before use.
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

            (utilsDialog.getView(R.id.btn_confim) as Button).setOnClickListener {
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
                        // Closing from listen-and-sing switches to listen-only mode and restarts
                        // it. Closing from plain practice hides tancuo and reloads the MIDI.
                        if(isListenAndSing){
                            binding.tvOption.setImageDrawable(drawable8)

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
                            binding.tvOption.setImageDrawable(drawable9)//当前图标变为纯听歌模式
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

    override fun OnMainEvent(event: String) {
        super.OnMainEvent(event)
        // Any Bluetooth disconnect closes this screen.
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
