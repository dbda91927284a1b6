/*
 * Bridges page script in a WebView to native actions: saving a login, logging out, clearing cached
 * files, and opening lyric, video, language, piano and browser screens. Most calls start an
 * activity with the WebView's context, while four only post a String on the default EventBus. The
 * lyric and piano-setting calls open BleConnectDialogActivity instead when GlobalUtils.isConnetBle
 * is false. The instance registers as a lifecycle observer only when the context is an
 * AppCompatActivity.
 */
package com.evrirex.playsing.activity.web

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.webkit.JavascriptInterface
import android.webkit.WebView

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.DefaultLifecycleObserver

import com.example.commonlib.utils.PkgUtil
import com.orhanobut.hawk.Hawk
import com.evrirex.playsing.R
import com.evrirex.playsing.activity.LanguageActivity
import com.evrirex.playsing.activity.MainActivity1
import com.evrirex.playsing.activity.PlayVideoActivity
import com.evrirex.playsing.activity.dialog.BleConnectDialogActivity
import com.evrirex.playsing.activity.mine.MyPianoActivity
import com.evrirex.playsing.activity.practice.LyricWebActivity
import com.evrirex.playsing.activity.practice.LyricWebActivityPad
import com.evrirex.playsing.activity.WelcomeActivity
import com.evrirex.playsing.base.MyApplication
import com.evrirex.playsing.utils.DialogUtils
import com.evrirex.playsing.utils.ToastUtils

import org.greenrobot.eventbus.EventBus

import ysgq.yuehyf.com.communication.bean.GsonGetMusicFileListBean2
import ysgq.yuehyf.com.communication.utils.FileUtils
import ysgq.yuehyf.com.communication.utils.GlobalUtils

class AIPracticeScriptImp(val webView: WebView, private val pageType: String = "") : DefaultLifecycleObserver {


    init {
        if (webView.context is AppCompatActivity) {
            val activity = webView.context as AppCompatActivity
            activity.lifecycle.addObserver(this)
        }
    }

    /**
     * Keeps the session in GlobalUtils for the running process and in Hawk storage for later
     * launches, then opens MainActivity1.
     */
    @JavascriptInterface
    fun loginSuccess(userId: String, token: String, phone: String, headerImg: String, nickName: String) {
        val intent = Intent(webView.context, MainActivity1::class.java)
        GlobalUtils.uid = userId
        GlobalUtils.token = token
        Hawk.put("phone", phone)
        Hawk.put("token", token)
        Hawk.put("userId", userId)
        Hawk.put("nickname", nickName)
        // NEW_TASK with CLEAR_TASK drops every activity of the current task, so Back cannot return
        // to the login page.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        webView.context.startActivity(intent)
    }


    @JavascriptInterface
    fun goLyricDetails(musicId: String?) {
        // Without a connection the lyric page is not opened; the connect dialog is shown and the
        // call ends.
        if (!GlobalUtils.isConnetBle) {
            val intent = Intent(webView.context, BleConnectDialogActivity::class.java)
            webView.context.startActivity(intent)
            return
        }

        // Tablets get LyricWebActivityPad; the id travels under the key "id", and a null musicId
        // is stored as a null extra.
        val isPad: Boolean = PkgUtil.isPad(webView.context)
        val intent = Intent(webView.context,
            if (isPad)LyricWebActivityPad::class.java else LyricWebActivity::class.java)
        intent.putExtra("id", musicId)
        webView.context.startActivity(intent)
    }

    companion object {
        /**
         * Kept in the companion, so one value is shared by every instance of this class.
         */
        var musicFileList: GsonGetMusicFileListBean2.ResultDataBean? = null
    }


    private var lastTime_base: Long = 0

    // 用于防止点击过快
    protected fun onBaseClicked(): Boolean {
        val currentTimeMillis = System.currentTimeMillis()
        // After a pass at time T, calls before T+2000 ms return false without moving T, and the
        // first call at or after T+2000 ms passes; the very first call always passes because
        // lastTime_base starts at 0.
        if (currentTimeMillis - lastTime_base < 2 * 1000) {
            return false
        }
        lastTime_base = currentTimeMillis
        return true
    }

    @JavascriptInterface
    fun closePage() {
        // JavascriptInterface methods run on a WebView background thread, so the history check and
        // navigation are posted to the UI thread the WebView needs.
        webView.post {
            if (webView.canGoBack()){
                webView.goBack()
            }else{
                // 没有可返回的页面时关闭所在的 Activity
                (webView.context as? Activity)?.finish()
            }

        }
    }

    @JavascriptInterface
    fun switchLanguage() {
        ToastUtils.showToast(webView.context, "switchLanguage")
        val intent = Intent(webView.context, LanguageActivity::class.java)
        webView.context.startActivity(intent)
    }

    @JavascriptInterface
    fun clearCacheData() {
        // Nothing is deleted until the user confirms; cancle() is empty, so dismissing the dialog
        // leaves the files in place.
        val dialog = DialogUtils(webView.context)
        // The title lookup requires the context to be an Activity.
        dialog.initDialog((webView.context as? Activity)!!.getString(R.string.clear_cache))
        dialog.setCallBack(object : DialogUtils.Callback {
            override fun confim() {
                FileUtils.DeleteFolder(FileUtils.getSDPath() + "/Android/data/" + webView.context.packageName + "/cache/video-cache/")
                FileUtils.DeleteFolder(MyApplication.getContext().imgPathDir)
                FileUtils.DeleteFolder(MyApplication.getContext().svgPathDir)
                FileUtils.DeleteFolder(MyApplication.getContext().logPathDir)
                //删除midi文件夹
                FileUtils.DeleteFolder(FileUtils.getMidiFileDir(webView.context))
                //删除mid文件夹
                FileUtils.DeleteFolder(FileUtils.getMidFileDir(webView.context))
                ToastUtils.showToast(webView.context, webView.context.getString(R.string.file_clearn))
                // After deleting, the app restarts from WelcomeActivity in a fresh task and this
                // activity finishes.
                val intent = Intent(webView.context, WelcomeActivity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                webView.context.startActivity(intent)
                (webView.context as? Activity)?.finish()
            }

            override fun cancle() {}
        })
    }


    @JavascriptInterface
    fun goMusicScoreList() {
        // This and the next three methods only post a String event on the default EventBus; what
        // happens is up to the String subscribers registered on it.
        EventBus.getDefault().post("goMusicScoreList")
    }

    @JavascriptInterface
    fun outMusicScoreList() {
        EventBus.getDefault().post("musicScoreListBack")
    }

    @JavascriptInterface
    fun uploadImg() {
        EventBus.getDefault().post("uploadImg")
    }

    @JavascriptInterface
    fun checkUpdate() {
        EventBus.getDefault().post("checkUpdate")
    }

    @JavascriptInterface
    fun playVideo(url : String){
        val intent = Intent(webView.context, PlayVideoActivity::class.java)
        intent.putExtra("videopath", url)
        webView.context.startActivity(intent)
    }

    @JavascriptInterface
    fun logout() {
        // Removes every Hawk key, including those loginSuccess wrote, before showing
        // LoginWebActivity and finishing the host, whose context must be an AppCompatActivity for
        // the cast.
        Hawk.deleteAll()
        val intent = Intent(webView.context, LoginWebActivity::class.java)
        webView.context.startActivity(intent)
        val activity = webView.context as AppCompatActivity
        activity.finish()
    }

    @JavascriptInterface
    fun goMyPiano(){
        // Opens the connect dialog without checking isConnetBle, unlike goMyPianoSetting.
        val intent = Intent(webView.context, BleConnectDialogActivity::class.java)
        webView.context.startActivity(intent)
    }

    @JavascriptInterface
    fun goMyPianoSetting(){
        if (!GlobalUtils.isConnetBle) {
            val intent = Intent(webView.context, BleConnectDialogActivity::class.java)
            webView.context.startActivity(intent)
        }else{
            val intent = Intent(webView.context, MyPianoActivity::class.java)
            webView.context.startActivity(intent)
        }
    }

    @JavascriptInterface
    fun openExternalBrowser(url : String) {
        // ACTION_VIEW lets the system choose an app for the URI; if none can handle it,
        // startActivity throws ActivityNotFoundException.
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        webView.context.startActivity(intent)
    }
}
