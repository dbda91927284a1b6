/*
 * Hosts the app's H5 home page and connects it to native features. onCreate builds the page path
 * under the app's H5 directory and prepares the page. It then reports a login log, asks the server
 * for a newer H5 bundle and reads any NFC tag in the launching intent, while onNewIntent reads
 * tags that arrive later. String events from the event bus start the app update check or the image
 * picker, reload the page after a new bundle is applied, or change the orientation; a picked image
 * goes back to the page through execJs. The version found by checkUpdate is kept in update so that
 * an "appUpdate" BusEvent can show it again.
 */
package com.evrirex.playsing.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.ActivityInfo
import android.nfc.NdefMessage
import android.nfc.NfcAdapter
import android.os.Bundle
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient

import com.evrirex.playsing.R
import com.evrirex.playsing.activity.dialog.BleConnectDialogActivity
import com.evrirex.playsing.activity.web.AIPracticeScriptImp
import com.evrirex.playsing.activity.web.CommonJavaScriptImp
import com.evrirex.playsing.activity.web.WebUpdateUtil
import com.evrirex.playsing.base.BaseActivity
import com.evrirex.playsing.base.MyApplication
import com.evrirex.playsing.databinding.ActivityMain1Binding
import com.evrirex.playsing.eventbus.BusEvent
import com.evrirex.playsing.service.DownLoadService
import com.evrirex.playsing.utils.DialogUtils
import com.evrirex.playsing.utils.DownLoadUtils
import com.evrirex.playsing.utils.PermissionChecker
import com.evrirex.playsing.utils.SystemTool
import com.evrirex.playsing.utils.SystemUtil
import com.example.commonlib.utils.PkgUtil
import com.orhanobut.hawk.Hawk

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import ysgq.yuehyf.com.communication.bean.GsonGetVersionBean
import ysgq.yuehyf.com.communication.utils.FileUtils
import ysgq.yuehyf.com.communication.utils.GlobalUtils
import ysgq.yuehyf.com.communication.utils.RetrofitUtils

/**
 * Home screen: the H5 home page (playsing bundle, updated from the server) with the bridge, the
 * login log, app updates, the image picker for the page, and NFC tags that carry a piano address.
 */
class MainActivity1 : BaseActivity() {
    lateinit var binding: ActivityMain1Binding
    var h5localpath: String = ""
    /**
     * The last newer version found by checkUpdate; it is null until one is found, and an
     * "appUpdate" event does nothing while it is null.
     */
    private var update: GsonGetVersionBean.ResultDataBean? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMain1Binding.inflate(layoutInflater)
        setContentView(binding.root)
        // The page is loaded from this file, so the file must be in place before the WebView loads
        // it.
        h5localpath = MyApplication.getContext().h5LocalPathDir + "/playsing/index.html"
        copyDefaultH5Package()
        initViewAfterCopy()
        reportLoginLog()
        getH5Version()
        PermissionChecker(this).checkNfcPermission()
        parseNdefMessage(intent)
    }

    /**
     * Tags scanned while the activity is already running arrive here, not in onCreate.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        parseNdefMessage(intent)
    }

    @SuppressLint("SetJavaScriptEnabled")
    fun initView() {
        val webView = binding.webView
        webView.settings.javaScriptEnabled = true
        webView.settings.allowFileAccess = true
        // The page reaches these objects by the names "android" and "userInfoParameter".
        webView.addJavascriptInterface(AIPracticeScriptImp(webView, ""), "android")
        webView.addJavascriptInterface(CommonJavaScriptImp(this), "userInfoParameter")
        webView.webViewClient = object : WebViewClient() {
            // This runs after every load, including the reload on "H5APPLYSUCCESSFULLY", so the
            // language is set again each time.
            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)
                execJs("setLanguage", GlobalUtils.getLanguageType())
            }
        }
        webView.webChromeClient = WebChromeClient()
        webView.loadUrl("file://$h5localpath")
    }

    private fun execJs(method: String, param: String) {
        // The parameter is passed as one single-quoted string, so execJs("setLanguage", x) runs
        // setLanguage('x'); no result is read back.
        binding.webView.evaluateJavascript("javascript:$method('$param')", null)
    }

    private fun reportLoginLog() {
        val map = HashMap<String, Any>()
        map["deviceBrand"] = SystemUtil.getDeviceBrand()
        map["deviceModel"] = SystemUtil.getDeviceModel()
        // 1 for a tablet, 2 otherwise.
        map["deviceType"] = if (PkgUtil.isPad(this)) 1 else 2
        map["optSystemVersion"] = SystemUtil.getSystemVersion()
        map["systemPlatform"] = 1
        map["systemType"] = 1
        // The request runs on the IO scheduler, and LoginLogResult or LoginLogError logs the
        // outcome on the main thread.
        RetrofitUtils.getInstance().insertYunsLoginLog(RetrofitUtils.getJsonRequestBody(map))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(LoginLogResult::invoke, LoginLogError::invoke)
    }

    /**
     * A newer bundle on the server is downloaded, checked against its MD5 and unpacked.
     */
    private fun getH5Version() {
        RetrofitUtils.getInstance().getH5Version()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ bean ->
                val data = bean.resultData
                // The stored bundle version defaults to 1 and must be strictly lower. With 3
                // stored, server version 4 downloads playsing_4.zip, while server version 3 does
                // nothing.
                if ("0" == bean.replyCode && data != null && data.version > Hawk.get(WebUpdateUtil.h5Name, 1)) {
                    val zip = FileUtils.getFile(this, "h5zip") + "playsing_" + data.version + ".zip"
                    WebUpdateUtil.download(this, data.fileUrl, zip, data.md5, data.version)
                }
            }, H5VersionError::invoke)
    }

    /**
     * A tag's text record holds a piano address; the connect dialog takes it from NFCADDRESS.
     */
    private fun parseNdefMessage(intent: Intent?) {
        // A null intent or any other action, other NFC actions included, is ignored.
        if (intent?.action != NfcAdapter.ACTION_NDEF_DISCOVERED) {
            return
        }
        val messages = intent.getParcelableArrayExtra(NfcAdapter.EXTRA_NDEF_MESSAGES) ?: return
        // Only the first record of the first message is read. With a status byte of 2 and a
        // 10-byte payload, the address is read from offset 3 for 7 bytes; the mask 0x3f keeps only
        // the code-length bits.
        val payload = (messages[0] as NdefMessage).records[0].payload
        // Text record: a status byte with the language code's length, the code, then the text.
        GlobalUtils.NFCADDRESS = String(payload, 1 + (payload[0].toInt() and 0x3f), payload.size - 1 - (payload[0].toInt() and 0x3f))
        // A stored -1 shows a dialog about the NFC permission instead of the connect dialog; any
        // other value, the default 0 included, opens the connect dialog.
        if (Hawk.get("isNfcGranted", 0) == -1) {
            val dialogUtils = DialogUtils(this)
            dialogUtils.initDialog(getString(R.string.permission_msg))
            dialogUtils.setCallBack(NfcPermissionDialogCallback(this))
        } else {
            startActivity(Intent(this, BleConnectDialogActivity::class.java))
        }
    }

    private fun checkUpdate() {
        // A failed call is dropped, and a body without resultData returns early.
        RetrofitUtils.getInstance().getVersion(GlobalUtils.versionOrder).enqueue(object : Callback<GsonGetVersionBean> {
            override fun onResponse(call: Call<GsonGetVersionBean>, response: Response<GsonGetVersionBean>) {
                val data = response.body()?.resultData ?: return
                // Only a strictly greater versionOrder counts as an update.
                if (data.versionOrder <= GlobalUtils.versionOrder) {
                    return
                }
                update = data
                // On Wi-Fi with no APK on disk, DownLoadService starts the download in the
                // background. Otherwise, including when the APK is already there, the update
                // dialog is shown at once.
                if (SystemTool.isWiFi(mContext) && !DownLoadUtils.exists(apkFile(data))) {
                    val intent = Intent(mContext, DownLoadService::class.java)
                    intent.putExtra("versionNum", data.versionNum)
                    intent.putExtra("url", data.versionAddress)
                    intent.putExtra("versionIntroduce", data.versionIntroduce)
                    startService(intent)
                } else {
                    showUpdate(data)
                }
            }

            override fun onFailure(call: Call<GsonGetVersionBean>, t: Throwable) {
            }
        })
    }

    private fun apkFile(data: GsonGetVersionBean.ResultDataBean): String {
        // A file at this path is preferred; otherwise the path under the app's own "app" directory
        // is returned, whether or not that file exists.
        val downloaded = MyApplication.getContext().logPathDir + "/" + data.versionNum + "xyf_updata.apk"
        return if (DownLoadUtils.exists(downloaded)) downloaded
        else FileUtils.getFile(this, "app") + "/" + data.versionNum + "student_updata.apk"
    }

    private fun showUpdate(data: GsonGetVersionBean.ResultDataBean) {
        // isForceUpdate is passed to DownLoadUtils in its string form.
        DownLoadUtils.showUpDate(this, apkFile(data), data.versionAddress, data.versionIntroduce,
            data.versionNum, data.isForceUpdate.toString())
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val images = data?.getStringArrayListExtra(MultiImageSelectorActivity.EXTRA_RESULT)
        if (requestCode == REQUEST_IMAGE && resultCode == RESULT_OK && !images.isNullOrEmpty()) {
            execJs("setImage", "file://" + images[0])
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun OnMainEvent(message: String) {
        // Strings not listed here are ignored.
        when (message) {
            "checkUpdate" -> checkUpdate()
            "uploadImg" -> {
                val intent = Intent(this, MultiImageSelectorActivity::class.java)
                // Single mode, so the picker returns one image.
                intent.putExtra(MultiImageSelectorActivity.EXTRA_SELECT_MODE, MultiImageSelectorActivity.MODE_SINGLE)
                startActivityForResult(intent, REQUEST_IMAGE)
            }
            "H5APPLYSUCCESSFULLY" -> binding.webView.reload()
            // The score list is shown in landscape.
            "goMusicScoreList" -> {
                // The landscape state is also kept in GlobalUtils.goLandscape, and
                // "musicScoreListBack" clears it again.
                GlobalUtils.goLandscape = true
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            }
            "musicScoreListBack" -> {
                GlobalUtils.goLandscape = false
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBusEvent(event: BusEvent) {
        if ("appUpdate" == event.msg) {
            update?.let { showUpdate(it) }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        WebUpdateUtil.releaseBroadcast(this)
    }

    companion object {
        const val REQUEST_IMAGE = 1
    }
}
