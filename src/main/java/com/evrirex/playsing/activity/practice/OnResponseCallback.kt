/*
 * Retrofit callback for the MIDI address request: a successful body flagged isSuccess stores
 * resultData as midipath and starts downloadLyricFile, while failures and unsuccessful responses
 * are ignored.
 */
package com.evrirex.playsing.activity.practice

import retrofit2.Call
import ysgq.yuehyf.com.communication.bean.GsonSimpleBean

/**
 * 获取midi的地址
 */
internal class OnResponseCallback(private val activity: LyricWebActivity) : retrofit2.Callback<GsonSimpleBean?> {
    override fun onResponse(
        call: Call<GsonSimpleBean?>,
        response: retrofit2.Response<GsonSimpleBean?>
    ) {
        if (response.isSuccessful && (response.body()?.isSuccess == true)//body为null则不进
        ) {
            activity.midipath = response.body()!!.resultData
            // In listen-lyric mode with playback running, a simulated tap on tancuo comes before
            // the new download starts.
            if (activity.isListenLyric) {
                if (activity.fluid != null && activity.fluid!!.isPlaying) {
                    activity.binding.tancuo.performClick()
                }
            }
            activity.downloadLyricFile(activity.midipath!!)
        }
    }

    override fun onFailure(call: Call<GsonSimpleBean?>, t: Throwable) {}
}
