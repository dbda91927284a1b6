/*
 * Runs the same alignment loop as the index-driven timer, but reads activity.index1 without
 * changing it, so each match sends lyricPlay for index1 + 1 and recomputes the target from index1;
 * onFinish does the same cleanup of transposition, MIDI device, handler and dialog.
 */
package com.evrirex.playsing.activity.practice

import android.os.CountDownTimer
import android.util.Log

internal class CompareTickTimer(private val activity: LyricWebActivity, millis: Long) : CountDownTimer(millis, 100) {
    override fun onTick(millisUntilFinished: Long) {
        if (activity.fluid != null && !activity.fluid!!.isPlaying) {
            return
        }
        // d is totalTick times perticktime minus the time left, e.g. 10000 − 7000 = 3000.
        val d = activity.fluid!!.totalTick() * activity.perticktime - millisUntilFinished
        val abs = Math.abs(
            (d - activity.currentTick * activity.perticktime).toLong()
        )
        // The ±66 ms window spans 132 ms, wider than the 100 ms tick interval.
        if (abs < 66) {
            //时间对齐
            if (activity.index1 < activity.tickList.size - 1) {
                activity.execJs1("lyricPlay", activity.index1 + 1, false)
            }
            if (activity.index1 <= activity.tickList.size - 1) {
                activity.currentTick =
                    activity.tickList[activity.index1].tick + activity.tickList[activity.index1].beat * 480
            }
            Log.d("jumper", "currentTick:" + activity.currentTick)
        }
    }

    override fun onFinish() {
        activity.pianoUtilSet.setYidiao(LyricWebActivity.mOptionsItems[LyricWebActivity.diaoIndex].order.toByte())
        if (activity.myPianoService != null && activity.myPianoService!!.myNetMidiDevice != null) {
            activity.myPianoService!!.myNetMidiDevice.sendStop()
        }
        activity.mHandler.removeCallbacksAndMessages(null)
        activity.showDialog(!activity.isListenAndSing && !activity.isListenLyric)
    }
}
