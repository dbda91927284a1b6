package com.evrirex.playsing.activity.practice

import android.view.ViewGroup
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.example.commonlib.utils.ScreenUtils
import com.evrirex.playsing.R
import com.evrirex.playsing.activity.web.CommonJavaScriptImp
import com.evrirex.playsing.base.BaseDataBindingActivity
import com.evrirex.playsing.callback.RTCMidiSendCallBack
import com.evrirex.playsing.databinding.ActivityLyricWeb1Binding
import com.evrirex.playsing.service.MyPianoService
import com.evrirex.playsing.utils.FluidUtil
import com.evrirex.playsing.utils.PracticeUtil
import com.ysgq.fluidsynth.FluidsynthNative
import download.db.DbHolder
import ysgq.yuehyf.com.communication.bean.GsonLyricMusicBean
import ysgq.yuehyf.com.communication.entry.MusicMp3ListBean

class LyricWebActivity : BaseDataBindingActivity<ActivityLyricWeb1Binding>(), RTCMidiSendCallBack {

    private var musicId: String? = null
    var isPrepared:Boolean = false
    private var fluid: FluidsynthNative? = null
    private var myPianoService: MyPianoService? = null
    private var mResloverMidi = ResloverMidi()
    private var ispad = false

    var audioAccompanyFileList : List<MusicMp3ListBean>? = null
    var isLike : Int = 0

    override fun initData() {
        dbHolder = DbHolder(this)
        myPianoService = application.service
        // The synth is created only once per activity instance, even if initData runs again.
        if (fluid == null) {
            fluid = FluidUtil.getInstance().initFluid(this)
        }
        musicId = intent.getStringExtra("id")
        if(ScreenUtils.isLandOrientScreen(this)){
            var lp: ViewGroup.LayoutParams = binding.llSwitchContent.layoutParams
            lp.width = resources.getDimension(R.dimen.size450).toInt()
            binding.llSwitchContent.layoutParams = lp
        }else{
            var lp: ViewGroup.LayoutParams = binding.llSwitchContent.layoutParams
            // Portrait width is a fraction of the screen width, 0.85 normally and 0.6 when ispad
            // is true; for example, a 1080 px wide screen gives 918 px.
            lp.width = (ScreenUtils.getScreenWidth(mContext)*(if(!ispad) 0.85 else 0.6)).toInt()
            binding.llSwitchContent.layoutParams = lp
        }

        initIntentData()

        mResloverMidi.start()

        PracticeUtil.initWebView(binding.webViewLyric)
        // The page's JavaScript can reach this activity as "android", limited to its
        // @JavascriptInterface methods.
        binding.webViewLyric.addJavascriptInterface(this,"android")
        // musicId comes from the "id" intent extra read above, so starting this activity without
        // that extra throws a NullPointerException here.
        binding.webViewLyric.addJavascriptInterface(CommonJavaScriptImp(this, "sing", musicId!!),"userInfoParameter")

        binding.webViewLyric.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)
                isDialogFinish = true
                stopProgressDialog()
            }
            override fun onReceivedError(
                view: WebView?, request: WebResourceRequest?, error: WebResourceError?
            ) {
                super.onReceivedError(view, request, error)
            }
        }

        checkConnected()

        onClick()
    }


    /**
     * These values live in the companion object, so every instance of this activity shares them.
     */
    companion object{
        var diaoIndex: Int = 0
        var musicRecord: GsonLyricMusicBean.MusicSettingRecord? = null
    }
}
