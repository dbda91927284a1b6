package com.evrirex.playsing.activity.practice

import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import androidx.core.content.ContextCompat
import com.example.commonlib.base.BaseApplication
import com.orhanobut.hawk.Hawk
import com.evrirex.playsing.R
import com.evrirex.playsing.base.BaseDataBindingActivity
import com.evrirex.playsing.bean.YiDiaoBean
import com.evrirex.playsing.callback.RTCMidiSendCallBack
import com.evrirex.playsing.databinding.ActivityLyricWeb1Binding
import com.evrirex.playsing.eventbus.BusEvent
import com.evrirex.playsing.utils.ToastUtils
import org.greenrobot.eventbus.EventBus
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import ysgq.yuehyf.com.communication.bean.GsonLyricMusicBean
import ysgq.yuehyf.com.communication.bean.GsonStyleBean
import ysgq.yuehyf.com.communication.bean.LyricMusicBean
import ysgq.yuehyf.com.communication.entry.MusicMp3ListBean
import ysgq.yuehyf.com.communication.utils.RetrofitUtils

/**
 * Screen that loads a song's lyric and MIDI detail, then drives the web lyric plugin through
 * execJs and the local MIDI playback from that data.
 */
class LyricWebActivity : BaseDataBindingActivity<ActivityLyricWeb1Binding>(), RTCMidiSendCallBack {
    companion object {

        /**
         * Exposed as a plain static field so Java code can read the key list directly.
         */
        @JvmField
        var mOptionsItems: MutableList<YiDiaoBean> = arrayListOf()
        /**
         * Kept in the companion, so the chosen key index carries over to the next instance unless
         * a saved record overrides it.
         */
        var diaoIndex=6

        var musicRecord: GsonLyricMusicBean.MusicSettingRecord? = null
    }

    private var musicId: String? = null
    private var currentPlayBeans: MusicMp3ListBean? = null
    var audioAccompanyFileList: List<MusicMp3ListBean>? = null
    var beat: String? = null
    val mHandler: Handler = Handler(Looper.getMainLooper())

    /**
     * Loads the song detail for musicId and the device address stored under the Hawk key. Any
     * failed request or unsuccessful body shows a toast and closes the screen.
     */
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
                            // The beat must be "numerator/denominator". For example, "3/4" gives 3
                            // and 4. A null beat, or one without "/", throws here.
                            jiepaiCode = beat!!.split("/")[0].toInt()
                            jiepaiName = beat!!.split("/")[1].toInt()
                            // With no MIDI path the screen closes, and the return skips every step
                            // below.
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
                            // When there is no saved record, or its style name is blank, an empty
                            // default style is broadcast.
                            if (musicRecord == null || (musicRecord != null && musicRecord?.styleName == "")) {
                                //eventbus 默认风格
                                var event = BusEvent()
                                event.setMsg("getUserSingLyricStyle")
                                event.setData(bean)
                                EventBus.getDefault().post(event)
                            }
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
                            // The plugin is initialised at 500 ms, so the first lyric query at
                            // 1000 ms finds it ready.
                            mHandler.postDelayed({ execJs("initLyricPlugin", lyricbean.toString()) }, 500)
                            mHandler.postDelayed({ getlyricInfo(0) }, 1000)
                            mOptionsItems =YiDiaoBean.inityiDiaoData( resultData!!.keySignature!!)
                            if(musicRecord!=null){
                                // The range stops before the last item. If no name matches,
                                // diaoIndex keeps its previous value, which starts at 6.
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
                            // A saved record's speed wins, falling back to 90 if that speed is
                            // null. Without a record, the song's own speed is used.
                            realSpeed =if (musicRecord!=null) musicRecord?.speed ?: 90 else resultData!!.speed                                       //速度

                            // This reuses the styleList event object. The payload is
                            // "speed_realSpeed", for example "100_90".
                            event.setMsg("setBpm")
                            event.setData(speed.toString()+"_"+realSpeed)
                            EventBus.getDefault().post(event)
                            // Seconds per beat. For example, 90 BPM gives 0.6667, which is sent
                            // below as "%.4f".
                            var slow = 60.toDouble() / realSpeed
                            // Milliseconds per tick at 480 ticks per beat. For example, 120 BPM
                            // gives 60000 / 120 / 480 ≈ 1.0417 ms.
                            perticktime = 60000.0 / realSpeed / 480


                            // Stores null when there is no saved record.
                            Hawk.put("delayTime",musicRecord?.delayTime)
                            if (musicRecord != null) {
                                rhythmicId= musicRecord?.rhythmicId.toString()
                                nandu =  musicRecord?.difficultyLevel ?: 1
                                drumId =  musicRecord?.drumId.toString()
                                isGujiOpen =  musicRecord?.isDrum() == 1
                                isXuanlvOpened =  musicRecord?.isRhythm() == 1
                                isDaoChanOpened = musicRecord?.isSing() == 1
                                isDaoChanOpenedLast = isDaoChanOpened
                                isLight=musicRecord?.isLight() ?: 1
                                saveId = musicRecord?.id!!
                                formula=musicRecord?.formula?:"Am"
                                styleName= musicRecord?.styleName?:""
                                // Bounds are set to the drawable's intrinsic size. The background
                                // is cleared when the option is off.
                                binding.tvDaochang.setBackground(if (isDaoChanOpened) ContextCompat.getDrawable(BaseApplication.mApplication, R.drawable.bg_daochang)?.apply {
                                    setBounds( 0, 0, getIntrinsicWidth(), getIntrinsicHeight()); } else { null })
                                binding.tvXuanlv.setBackground(if (isXuanlvOpened) ContextCompat.getDrawable(BaseApplication.mApplication, R.drawable.bg_xuanlv)?.apply {
                                    setBounds( 0, 0, getIntrinsicWidth(), getIntrinsicHeight()); } else { null })


                                // This runs after the synchronous steps below, so currentPlayBeans
                                // is already set by the time it executes.
                                mHandler.postDelayed({
                                    val isdrumplugin =
                                        if (diaoIndex==6&&currentPlayBeans!=null&&!currentPlayBeans?.filePath.isNullOrEmpty()) true else false
                                    binding.tvDaochang.visibility = if (isdrumplugin) View.VISIBLE else View.GONE

                                    pianoUtilSet.setYidiao(mOptionsItems.get(diaoIndex).order.toByte())
                                    // Channel 3 carries bass and channel 9 carries drums (the
                                    // General MIDI percussion channel). Both are muted when the
                                    // drum option is off.
                                    fluid?.setChannelVolum(3, if (isGujiOpen) bassVolvalue else 0)
                                    fluid?.setChannelVolum(9, if (isGujiOpen) drumVolvalue else 0)
                                    if(isLight==0){
                                        myPianoService?.myNetMidiDevice?.sendStop()
                                    }
                                    fluid?.setSpeed(realSpeed)
                                    execJs("lyricBeatDuration",  String.format("%.4f", slow))
                                    execJs("lyricMusicFormula",  formula)
                                    resetDaochang()
                                    resetXuanlv()
                                }, 1000)
                            }

                            // One bar in ticks, where a whole note is 4 × 480 = 1920. For example,
                            // 3/4 gives 3 * 1920 / 4 = 1440. This uses integer division.
                            singlePhraseTick = jiepaiCode * 1920 / jiepaiName
                            audioAccompanyFileList = resultData!!.audioAccompanyFileList
                            if (resultData!!.audioAccompanyFileList != null && !resultData!!.audioAccompanyFileList!!.isEmpty()) {
                                try {
                                    currentPlayBeans = resultData!!.audioAccompanyFileList?.get(0)
                                    // Both returns also skip the setPrepared post below.
                                    if (currentPlayBeans == null) {
                                        nullMp3 = true
                                        return
                                    }
                                    if (currentPlayBeans?.filePath.isNullOrEmpty()) {
                                        nullMp3 = true
                                        return
                                    }
                                } catch (e: Exception) {
                                }
                                initZhuSing(false)
                            } else {
                                nullMp3 = true
                            }

                            // This is posted after the 1000 ms settings block on the same handler,
                            // so it runs after that block.
                            mHandler.postDelayed({ setPrepared(true) }, 1000)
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

}
