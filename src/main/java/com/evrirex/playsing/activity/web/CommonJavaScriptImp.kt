/*
 * Gives page script a JSON snapshot of session, device and page details. It also handles account
 * deletion by clearing the user id, sending a broadcast and restarting at the login page. The
 * Activity passed in is held and used for the toast, the broadcast and navigation.
 */
package com.evrirex.playsing.activity.web

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Handler
import android.webkit.JavascriptInterface

import com.orhanobut.hawk.Hawk
import com.evrirex.playsing.R
import com.evrirex.playsing.base.MyApplication
import com.evrirex.playsing.utils.JsonUtil
import com.evrirex.playsing.utils.ToastUtils

import ysgq.yuehyf.com.communication.utils.DeviceUtils
import ysgq.yuehyf.com.communication.utils.GlobalUtils

class CommonJavaScriptImp @JvmOverloads constructor(private var context: Activity, private var pageType: String = "", private var musicId: String = "") {

    @JavascriptInterface
    fun getRequestData(): String {
        // A LinkedHashMap keeps keys in insertion order; a null uid or token becomes an empty
        // string.
        val map = LinkedHashMap<String, Any>()
        map["userId"] = GlobalUtils.uid.orEmpty()
        map["Authorization"] = GlobalUtils.token.orEmpty()
        map["phone"] = Hawk.get("phone", "")
        map["version"] = GlobalUtils.versioncode
        map["deviceSN"] = DeviceUtils.getUniqueDeviceId()
        map["language"] = GlobalUtils.getLanguageType()
        map["deviceModel"] = Build.MODEL
        map["systemType"] = "1"
        map["appType"] = "3"
        map["urlPath"] = GlobalUtils.baseUrl
        map["Referer"] = "https://web.example"
        map["pageType"] = pageType
        map["musicId"] = musicId
        return JsonUtil.parseBeanToJson(map)
    }

    /**
     * Handler() binds to the looper of the constructing thread, so the object must be built on the
     * main thread for the posted UI work to run there.
     */
    private val mHandle = Handler()

    @JavascriptInterface
    fun unRegisterSuccess() {
        mHandle.post {
            MyApplication.getContext()?.service
            GlobalUtils.uid = null
            context.sendBroadcast(Intent("FinishAction"))
            ToastUtils.showToast(context, context.getString(R.string.logoff_success))
            val intent = Intent(context, LoginWebActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(intent)
            context.finish()
        }
    }
}
