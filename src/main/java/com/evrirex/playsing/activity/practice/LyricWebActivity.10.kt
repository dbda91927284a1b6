package com.evrirex.playsing.activity.practice

import android.os.Handler
import android.util.Log
import androidx.core.view.GravityCompat
import com.evrirex.playsing.base.BaseDataBindingActivity
import com.evrirex.playsing.callback.RTCMidiSendCallBack
import com.evrirex.playsing.databinding.ActivityLyricWeb1Binding
import com.evrirex.playsing.eventbus.BusEvent
import com.evrirex.playsing.utils.MediaPlayerHelp
import com.evrirex.playsing.utils.ToastUtils
import com.ysgq.fluidsynth.FluidsynthNative
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import ysgq.yuehyf.com.communication.bean.GsonLyricMusicBean
import ysgq.yuehyf.com.communication.bean.GsonSimpleBean
import ysgq.yuehyf.com.communication.bean.GsonStyleBean
import ysgq.yuehyf.com.communication.bean.rhythmicPattern
import ysgq.yuehyf.com.communication.utils.RetrofitUtils

open class LyricWebActivity : BaseDataBindingActivity<ActivityLyricWeb1Binding>(), RTCMidiSendCallBack{
    
    //用于回调js
    
    private val mHandler = Handler()

    var isDaoChanOpened = false

    var isXuanlvOpened = false

    var isGujiOpen = false
    var nandu = 0

    var musicId: String? = null
    private var isDaiChang = false
    var isListenLyric = false
    private var isXuanlvOpen = false

    var drumId: String? = null
    var rhythmicId: String? = null
    var midipath: String? = null
    var originMidipath: String? = null
    var styleName: String? = null
    var fluid: FluidsynthNative? = null
    private var playerHelp: MediaPlayerHelp? = null
    private var isLike = 0
    private var perticktime = 0.0
    private var realSpeed = 0
    private var midiVolvalue = 0
    private var drumVolvalue = 0
    private var bassVolvalue = 0
    private var formula: String? = null


    /**
     * Runs on the main thread, so binding and view calls are allowed. Retrofit on Android also
     * delivers callbacks on the main thread, which is why performClick is used inside them.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(busEvent: BusEvent) {
        // While content scrolls right, the drawer stops intercepting touches. It starts
        // intercepting again once scrolling stops.
        if ("isScrollRight" == busEvent.msg) {
            binding.drawerLayout.setShouldIntercept(false)
        }else if ("isScrollStop" == busEvent.msg) {
            binding.drawerLayout.setShouldIntercept(true)
        } else if ("ChangeBpm" == busEvent.msg) {
            //变更bpm事件-改变bpm时，需要更新js-lyricBeatDuration
            if (isListenLyric && fluid != null && fluid?.isPlaying() == true) {
                // Taps tancuo while listening playback is running, before the tempo is switched.
                // The same step comes before every reload or mute below.
                binding.tancuo.performClick()
            }
            // The data must be a decimal integer string. Anything else makes toInt throw before
            // any state changes.
            realSpeed = busEvent.data.toString().toInt()

            // Seconds per beat as sent to the page. At 120 bpm this is 0.5, which is formatted
            // below as "0.5000".
            val da = 60.0 / realSpeed

            // The page gets the new beat length 1100 ms later, while perticktime and the synth
            // speed change right away. The value is captured now, so a later ChangeBpm cannot
            // alter this post.
            mHandler.postDelayed(Runnable {
                val str = String.format("%.4f", da)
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
            // The request goes out only once a pattern is also known. The drum id is stored in
            // musicRecord either way.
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

                        // A failed request is ignored, so midipath and playback keep their
                        // previous values.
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
            // Mirrors selectDrum: the request waits until a drum id is known.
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

            // Style 0 means no style. Both ids become "0", the original midi is restored, and
            // empty lists are posted so listeners clear their drum and pattern choices. No request
            // is made.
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
                    ArrayList(),
                    ArrayList<rhythmicPattern>()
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
                                // With both lists empty, the original midi is reloaded. If both
                                // ids are still set, the request below can still replace it.
                                if (resultDataBean.drumList.size == 0 && resultDataBean.rhythmicPatternList!!
                                        .size == 0
                                ) {
                                    midipath = originMidipath
                                    if (isListenLyric && fluid != null && fluid?.isPlaying() == true ) {
                                        binding.tancuo.performClick()
                                    }
                                    downloadLyricFile(midipath!!)
                                }
                                // Only "selectStyle" adopts the first drum and pattern from the
                                // reply. "selectStyle1" keeps the current ids but still posts the
                                // lists and can trigger the midi request below.
                                if (resultDataBean.drumList.size > 0 && "selectStyle" == busEvent.msg) {
                                    drumId = resultDataBean.drumList[0]!!.id

                                    musicRecord?.drumId= drumId?.toLong() ?:0L
                                }
                                if (resultDataBean.rhythmicPatternList.size > 0 && "selectStyle" == busEvent.msg) {
                                    rhythmicId = resultDataBean.rhythmicPatternList[0]!!.id

                                    musicRecord?.rhythmicId= rhythmicId?.toLong() ?:0L
                                }

                                // The lists are posted before the midi request, so listeners
                                // update even if that request fails or never runs.
                                val event = BusEvent()
                                event.msg = "getUserSingLyricStyle"
                                event.data = resultDataBean
                                EventBus.getDefault().post(event)


                                // A personalised midi needs both ids, whether they were just taken
                                // from the reply or kept from earlier events.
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
            // The end drawer is closed before the request, whatever its result.
            HelpUtilsComment.helpUtilsComment.drawlayOut.closeDrawer(GravityCompat.END)

            isLike = busEvent.data.toString().toInt()
            val map: MutableMap<String, Any?> = HashMap()
            map["musicId"] = musicId
            // A value of 1 adds the like. Any other value cancels it.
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
            // Also copied into musicRecord as the difficulty level.
            nandu = busEvent.data.toString().toInt()
            musicRecord?.difficultyLevel= nandu
            Log.d(TAG, "onEvent nandu: "+nandu)
        }else if ("cbHexian_kai" == busEvent.msg) {
            // The two switches send different formula strings to the page. The last one sent is
            // kept in formula.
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
            musicRecord?.drum= 1
            // Channel 3 takes the bass volume and channel 9 the drum volume. Channel 9 is the
            // General MIDI percussion channel, counting from 0. Turning this on restores the saved
            // levels.
            fluid?.setChannelVolum(3,bassVolvalue)
            fluid?.setChannelVolum(9,drumVolvalue)
        }else if ("cbGuji_guan" == busEvent.msg) {

            if(isListenLyric && fluid != null && fluid?.isPlaying() == true ) {
                binding.tancuo.performClick()
            }

            isGujiOpen = false

            musicRecord?.drum= 0
            // Off mutes both channels by volume rather than stopping them, so turning them on
            // again only needs the saved levels.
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
     * When open, playback starts through initZhuSing. When closed, the player helper is stopped,
     * if one exists.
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


    fun resetXuanlv(){
        if (!isXuanlvOpened) {
            isXuanlvOpen = false

            // Channel 2 is muted when closed and set back to midiVolvalue when open.
            fluid?.setChannelVolum(2,0)
        }else{
            isXuanlvOpen = true
            fluid?.setChannelVolum(2,midiVolvalue)
        }
    }


    companion object{
        var diaoIndex = 0
        /**
         * Shared by every instance. While it is null, all the record updates in onEvent are
         * skipped.
         */
        var musicRecord:GsonLyricMusicBean.MusicSettingRecord?=null

    }


}
