/*
 * Result handler that logs success only when replyCode equals "0" exactly; otherwise it logs
 * replyMsg as the failure reason.
 */
package com.evrirex.playsing.activity

import android.util.Log
import ysgq.yuehyf.com.communication.bean.GsonSimpleBean

object LoginLogResult : Function1<GsonSimpleBean, Unit> {
    override fun invoke(it: GsonSimpleBean) {
        if ("0" == it.replyCode) {
            Log.e("MyApplication", "接口数据上报成功")
        } else {
            Log.e("MyApplication", "接口数据上报失败：" + it.replyMsg)
        }
    }
}
