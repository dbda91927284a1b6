package com.evrirex.playsing.activity.practice

import android.graphics.drawable.Drawable
import android.os.CountDownTimer
import android.os.Handler
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import com.example.commonlib.utils.PopUtils
import com.gyf.barlibrary.BarHide
import com.gyf.barlibrary.ImmersionBar
import com.orhanobut.hawk.Hawk
import com.evrirex.playsing.R
import com.evrirex.playsing.base.BaseDataBindingActivity
import com.evrirex.playsing.callback.RTCMidiSendCallBack
import com.evrirex.playsing.databinding.ActivityLyricWeb1Binding
import com.evrirex.playsing.eventbus.BusEvent
import com.evrirex.playsing.utils.MediaPlayerHelp
import com.ysgq.fluidsynth.FluidsynthNative
import org.greenrobot.eventbus.EventBus
import ysgq.yuehyf.com.communication.entry.MusicMp3ListBean

open class LyricWebActivity : BaseDataBindingActivity<ActivityLyricWeb1Binding>(), RTCMidiSendCallBack {

    companion object {
        private var diaoIndex = 6
    }

    var lastIndex = 0
    private var isFirstDownload = false
    var isDaoChanOpened = false
    var isXuanlvOpened = false
    private var index1 = 0
    private var isListenLyric = false
    private var isListenAndSing = false
    private var fluid: FluidsynthNative? = null
    private var fluidTimer2: CountDownTimer? = null
    private var speed = 90
    private var realSpeed = 0
    private var playerHelp: MediaPlayerHelp? = null
    var popUtils: PopUtils? = null
    private var drawable1: Drawable? = null
    private var drawable7: Drawable? = null
    private var drawable8: Drawable? = null
    private var drawable9: Drawable? = null
    private var currentPlayBeans: MusicMp3ListBean? = null

    private var delayByUser: Long = 0
    private var urlMidi: String? = null
    private val mHandler = Handler()


    /**
     * Rebuilt on each open, so the highlight shows the current mode; bg_kuang_pop1 marks the
     * selected item.
     */
    private fun initPopList() {
        popUtils = PopUtils(mContext, R.layout.item_option_pop)
        // Tapping outside the items closes the popup.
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
            // Tapping the mode that is already active only closes the popup.
            if(isListenLyric){popUtils?.dismiss();return@setOnClickListener}

            mHandler.let {
                // Clears every pending post, including beat-duration posts from an earlier mode,
                // so none land after the switch.
                it.removeCallbacksAndMessages(null)
            }
            fluidTimer2?.cancel()

            binding.tvOption.setImageDrawable(drawable8) //第一个
            lastIndex = 0
            // Stops playback and clears both mode flags, so the new mode's flag must be set after
            // this call.
            checkisListen(false)
            isListenAndSing = false
            //dao chang图标不显示
            binding.tvDaochang.visibility = View.GONE
            binding.tvXuanlv.visibility = View.VISIBLE
            binding.tancuo.visibility = View.VISIBLE
            binding.tancuo.text = "暂停"
            binding.tancuo.setCompoundDrawables(drawable1, null, null, null)

            // 设置高亮
            iv1?.setBackgroundResource(R.drawable.bg_kuang_pop1)
            iv2?.setBackgroundResource(R.drawable.bg_kuang_pop)
            iv3?.setBackgroundResource(R.drawable.bg_kuang_pop)

            // Set only after checkisListen(false), which would otherwise clear it.
            isListenLyric = true
            //首先设置bpm节奏
            val t = 60.0 / realSpeed
            mHandler.postDelayed({
                execJs("lyricBeatDuration", String.format("%.4f", t))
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
            // Also only closes the popup when checkConnected() returns true.
            if(isListenAndSing||checkConnected()){popUtils?.dismiss();return@setOnClickListener}

            mHandler.let {
                it.removeCallbacksAndMessages(null)
            }

            fluidTimer2?.cancel()

            binding.tvOption.setImageDrawable(drawable7) //第二个

            lastIndex = 0
            checkisListen(false)
            isListenLyric = false
            binding.tancuo.visibility = View.GONE
            binding.tancuo.text = "暂停"
            binding.tancuo.setCompoundDrawables(drawable1, null, null, null)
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
            delayByUser = Hawk.get("delayTime", 0L)

            //延迟设置设置播放时间
            mHandler.postDelayed({
                //首先设置bpm节奏
                val t = 60.0 / speed
                mHandler.postDelayed({
                    execJs("lyricBeatDuration", String.format("%.4f", t))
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
            binding.tvOption.setImageDrawable(drawable9)      // 第三个
            binding.tancuo.visibility = View.GONE
            // diaoIndex lives in the companion, so every instance of this activity shares it.
            val hasEngravedMidi = diaoIndex == 6 && !currentPlayBeans?.filePath.isNullOrEmpty()
            binding.tvDaochang.visibility = if (hasEngravedMidi) View.VISIBLE else View.GONE
            // Dao chang is switched off when it is unavailable or xuanlv is open, before
            // resetDaochang reads the flag.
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
        // index1 is reset on every pause or stop.
        index1 = 0
        if (isListenAndSing) {
            // With isPause true the mode flag is kept, so the same mode can resume. With false it
            // is cleared.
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

}
