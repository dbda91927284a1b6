package com.evrirex.playsing.activity.practice

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.GravityCompat
import androidx.lifecycle.lifecycleScope
import com.example.commonlib.base.BaseApplication
import com.example.commonlib.setOnDelayClickListener
import com.example.commonlib.utils.PkgUtil
import com.example.commonlib.utils.ScreenUtils
import com.evrirex.playsing.R
import com.evrirex.playsing.base.BaseDataBindingActivity
import com.evrirex.playsing.base.MyApplication
import com.evrirex.playsing.callback.RTCMidiSendCallBack
import com.evrirex.playsing.databinding.ActivityLyricWeb1Binding
import com.evrirex.playsing.service.MyPianoService
import com.evrirex.playsing.utils.MediaPlayerHelp
import com.evrirex.playsing.utils.PianoUtilSet
import download.db.DbHolder
import java.io.File
import java.nio.ByteBuffer
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import ysgq.yuehyf.com.communication.bean.GsonLyricMusicBean

/**
 * Activity that shows lyrics in a local web page. It is open so subclasses can build on it, and it
 * receives MIDI callbacks through RTCMidiSendCallBack.
 */
open class LyricWebActivity : BaseDataBindingActivity<ActivityLyricWeb1Binding>(),
    RTCMidiSendCallBack {
    var playerHelp: MediaPlayerHelp? = null
    var speed = 90
    var isStart = true //是否正在演练
    var isRegister = false//是否注册
    var isThreadLoop = true //线程循环
    var needUpdataTime = AtomicBoolean(true) //是否需要刷新时间轴
    var musicId: String? = null
    var midipath: String? = null
    var midiVolvalue = 0
    var drumVolvalue = 0
    var bassVolvalue = 0
    var midiGain = 0
    var drumGain = 0
    var bassGain = 0
    var originMidipath: String? = null
    var beat: String? = null
    var tempDownBytes: ByteArray? = null
    var tempUpBytes: ByteArray? = null
    var minput: ConcurrentLinkedQueue<ByteArray> = ConcurrentLinkedQueue()
    var mResloverMidi: ResloverMidi = ResloverMidi()
    var drawableRainbow: Drawable? = null
    var drawable1: Drawable? = null
    var drawable2: Drawable? = null
    var drawable3: Drawable? = null
    var drawable4: Drawable? = null
    var drawable5: Drawable? = null
    var drawable6: Drawable? = null
    var drawable7: Drawable? = null
    var drawable8: Drawable? = null
    var drawable9: Drawable? = null
    var myPianoService : MyPianoService? = null
    var Renmp3File : File? = null
    val buffer: ByteBuffer
    var jiepaiCode = 0
    var jiepaiName = 0
    open var hasmidi = false
    var startdowntime = 0L
    var delayByUser = 0L //用户指定的延迟时间
    var musicName: String? = null

    var perticktime = 0.0
    lateinit var dbHolder: DbHolder

    val pianoUtilSet: PianoUtilSet

    companion object{
        /**
         * Companion fields belong to the class, not to one instance, so they outlive the activity
         * and are shared by every open instance.
         */
        var musicRecord: GsonLyricMusicBean.MusicSettingRecord? = null
        var diaoIndex = 6

    }

    val mHandler: Handler

    var ispad = false

    var isDialogFinish = false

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
        if (File(h5dir).exists()) {
            // The fragment route carries musicId as it stands after initData has run, so the page
            // opens on that lyric.
            binding.webViewLyric.loadUrl("file://$h5dir#/?lyricId=$musicId")
        } else {
            // The page file may not exist yet, so this polls every 100 ms with no timeout.
            // lifecycleScope cancels the loop when the activity is destroyed, so an abandoned wait
            // does not leak.
            lifecycleScope.launch {
                // 本地页面尚未就绪，就绪后再加载
                while (!File(h5dir).exists()) {
                    delay(100L)
                }
                binding.webViewLyric.loadUrl("file://$h5dir#/?lyricId=$musicId")
            }
        }
        // diaoIndex is shared through the companion, so it is reset on every creation to stop a
        // value from an earlier session carrying over.
        diaoIndex = 6
    }




    protected fun initView() {
        showProgressDialog(this, "数据加载中", false)

        // 初始化彩虹模式 Drawable
        drawableRainbow = ContextCompat.getDrawable(BaseApplication.mApplication, R.drawable.icon_dev_rainbow_white)
        // The rainbow icon is forced to a 24 dp square, whatever its intrinsic size. The other
        // icons keep their intrinsic size.
        val size = ScreenUtils.dip2px(BaseApplication.mApplication, 24.0f)
        drawableRainbow?.setBounds(0, 0, size, size)

        // 初始化播放/暂停 Drawable
        drawable1 = ContextCompat.getDrawable(BaseApplication.mApplication, R.drawable.ic_pause)
        // A Drawable draws nothing until its bounds are set, so each icon gets bounds as soon as
        // it is loaded.
        drawable1?.setBounds(0, 0,  drawable1?.getIntrinsicWidth() ?: 0, drawable1?.getIntrinsicHeight() ?: 0)
        drawable2 = ContextCompat.getDrawable(BaseApplication.mApplication, R.drawable.ic_play)
        drawable2?.setBounds(0, 0, drawable2?.getIntrinsicWidth() ?: 0, drawable2?.getIntrinsicHeight() ?: 0)

        // 初始化演唱图标 Drawable
        drawable3 = ContextCompat.getDrawable(BaseApplication.mApplication, R.drawable.icon_sing)
        drawable3?.setBounds(0, 0, drawable3?.getIntrinsicWidth() ?: 0, drawable3?.getIntrinsicHeight() ?: 0)
        drawable4 = ContextCompat.getDrawable(BaseApplication.mApplication, R.drawable.icon_sing_click)
        drawable4?.setBounds(0, 0, drawable4?.getIntrinsicWidth() ?: 0, drawable4?.getIntrinsicHeight() ?: 0)

        // 初始化音乐图标 Drawable
        drawable5 = ContextCompat.getDrawable(BaseApplication.mApplication, R.drawable.icon_music)
        drawable5?.setBounds(0, 0, drawable5?.getIntrinsicWidth() ?: 0, drawable5?.getIntrinsicHeight() ?: 0)
        drawable6 = ContextCompat.getDrawable(BaseApplication.mApplication, R.drawable.icon_music_click)
        drawable6?.setBounds(0, 0, drawable6?.getIntrinsicWidth() ?: 0, drawable6?.getIntrinsicHeight() ?: 0)

        // 初始化试听 Drawable
        drawable7 = ContextCompat.getDrawable(BaseApplication.mApplication, R.drawable.pop_listen)
        drawable7?.setBounds(0, 0, drawable7?.getIntrinsicWidth() ?: 0, drawable7?.getIntrinsicHeight() ?: 0)

        // 初始化演唱 Drawable
        drawable8 = ContextCompat.getDrawable(BaseApplication.mApplication, R.drawable.pop_sing)
        drawable8?.setBounds(0, 0, drawable8?.getIntrinsicWidth() ?: 0, drawable8?.getIntrinsicHeight() ?: 0)

        drawable9 = ContextCompat.getDrawable(BaseApplication.mApplication, R.drawable.pop_tan)
        drawable9?.setBounds(0, 0, drawable9?.getIntrinsicWidth() ?: 0, drawable9?.getIntrinsicHeight() ?: 0)


        // 初始化 ViewPager，传入回调处理设置变化
        HelpUtilsComment.helpUtilsComment.initViewPager(
            this,
            AISettingsFragment.Companion.ModelType.PLAYSING,
            object : AISettingsFragment.OnSwitchSettingCallBack {
                override fun onSettingChange(item: AISettingsFragment.Companion.SettingItem) {
                    if (AISettingsFragment.Companion.SettingItem.RAINBOW == item) {
                        // 更新亮灯设置
                        if (AISettingsFragment.getSetting(
                                AISettingsFragment.Companion.ModelType.PLAYSING.ordinal,
                                AISettingsFragment.Companion.SettingItem.RAINBOW
                            )
                        ) {
                        setLight(1)
                        musicRecord?.setLight(1)
                        Log.d(TAG, "onSettingChange: isLight = 1")
                        // When lighting is turned on, the keys of the next tick are lit at once
                        // instead of waiting for playback to reach it. The size check keeps index1
                        // + 1 inside tickList, and nothing is lit when there is no next tick.
                        if (index1 + 1 < tickList.size) {
                            setKeys(tickList[index1 + 1].key)
                        }
                        } else {
                            setLight(0)
                            musicRecord?.setLight(0)
                            Log.d(TAG, "onSettingChange: isLight = 0")
                            // Turning lighting off only stops future updates, so keys that are
                            // already lit are switched off here. If the service or its device is
                            // null, nothing is sent.
                            myPianoService?.myNetMidiDevice?.sendStop() // 强制关灯
                        }
                    }
                }
            })

        HelpUtilsComment.helpUtilsComment.initIndicator()
        // The 500 ms delay listener stops rapid taps from reopening the drawer repeatedly.
        binding.tvHelp.setOnDelayClickListener(500L) {
                binding.flFeedback?.setVisibility(View.GONE)
                binding.llSwitchContent1?.setVisibility(View.VISIBLE)
                HelpUtilsComment.helpUtilsComment.drawlayOut.openDrawer(GravityCompat.END)
        }
    }

}
