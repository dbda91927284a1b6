/*
 * Wraps ARouter navigation behind route-path constants and helpers, offered both as static members
 * for Java callers and as Kotlin String-receiver extensions. The plain jumps build the route,
 * attach an optional Bundle and navigate. The H5 helpers first append h5Params as a query string
 * to the bundle's "remarks" value. The extension overload that takes an Activity and a request
 * code navigates so that a result can come back to that Activity.
 */
package com.example.commonlib.router

import android.app.Activity
import android.os.Bundle
import com.alibaba.android.arouter.launcher.ARouter

/**
 *  路由跳转封装
 */
object PageNavigation {
    const val MAIN_ACTIVITY = "/app/MainActivity" //首页

    const val HTML_ACTIVITY = "/web/HtmlActivity" //html页面

    const val CONNECT_BLE_DIALOG = "/app/BleConnectDialogActivity"

    const val UPLOAD_SELECT_PHONE_ACTIVITY = "/app/UploadSelectPhoneActivity"

    const val CROP_IMAGE_ACTIVITY = "/app/CropImageActivity"
    /**
     * 普通页面跳转
     */
    @JvmStatic
    @JvmOverloads
    fun jumpActivity(path: String, bundle: Bundle? = null) {
        ARouter
            .getInstance()
            .build(path)
            .with(bundle)
            .navigation()
    }

    /**
     * 跳转到html页面
     * path - 页面路径
     * bundle - app内部跳转的参数
     * h5Params - h5需要的参数
     */
    @JvmStatic
    fun jumpH5(path: String, bundle: Bundle? = null, h5Params: Bundle? = null) {
        var stringBuilder = StringBuilder(bundle?.getString("remarks") ?: "")
        h5Params?.keySet()?.forEachIndexed { index, key ->

            if (index == 0) {
                stringBuilder.append("?")
            } else if (index < h5Params.size()) {
                // index is always below size() here, so every key after the first is preceded by
                // "&".
                stringBuilder.append("&")
            }
            // Values are written in their toString form without URL encoding, and key order
            // follows the Bundle's keySet.
            stringBuilder.append(key + "=" + h5Params[key])
        }
        // The combined string reaches the target page through bundle (a new one when none is
        // given), under the "remarks" key.
        val extras = (bundle ?: Bundle()).apply { putString("remarks", stringBuilder.toString()) }
        ARouter
            .getInstance()
            .build(path)
            .with(extras)
            .navigation()
    }
}

/**
 * Builds the query the same way as PageNavigation.jumpH5, using the receiver string as the route
 * path.
 */
fun String.jumpH5(bundle: Bundle? = null, h5Params: Bundle? = null) {
    var stringBuilder = StringBuilder(bundle?.getString("remarks") ?: "")
    h5Params?.keySet()?.forEachIndexed { index, key ->

        if (index == 0) {
            stringBuilder.append("?")
        } else if (index < h5Params.size()) {
            stringBuilder.append("&")
        }
        stringBuilder.append(key + "=" + h5Params[key])
    }
    val extras = (bundle ?: Bundle()).apply { putString("remarks", stringBuilder.toString()) }
    ARouter
        .getInstance()
        .build(this)
        .with(extras)
        .navigation()
}

fun String.jump(bundle: Bundle? = null) {
    ARouter
        .getInstance()
        .build(this)
        .with(bundle)
        .navigation()
}

fun String.jump(activity: Activity, requestCode: Int, bundle: Bundle? = null) {
    ARouter
        .getInstance()
        .build(this)
        .with(bundle)
        .navigation(activity, requestCode)
}
