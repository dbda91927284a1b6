/*
 * Error handler that logs the throwable's message as a failed report.
 */
package com.evrirex.playsing.activity

import android.util.Log

object LoginLogError : Function1<Throwable, Unit> {
    override fun invoke(it: Throwable) {
        Log.e("MyApplication", "接口数据上报失败：" + it.message)
    }
}
