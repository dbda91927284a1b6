/*
 * Retrofit callback for saving settings that takes no action on success or failure, so the
 * request's result is discarded.
 */
package com.evrirex.playsing.activity.practice

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import ysgq.yuehyf.com.communication.bean.GsonBaseBean

internal class SaveSettingCallback : Callback<GsonBaseBean?> {
    override fun onResponse(call: Call<GsonBaseBean?>, response: Response<GsonBaseBean?>) {
    }

    override fun onFailure(call: Call<GsonBaseBean?>, t: Throwable) {
    }
}
