/*
 * Keeps lyric highlighting in step with playback: a countdown ticking every 100 ms turns time left
 * into a position, and whenever that position lands within 66 ms of the current target tick it
 * moves the shared index on and asks the page to play the next lyric. Finishing resets
 * transposition, stops the MIDI device and shows the dialog.
 */
package com.evrirex.playsing.activity.practice

import android.os.CountDownTimer
import android.util.Log
import kotlin.jvm.internal.Ref

/**
 * index3 is a shared IntRef, so the creator sees each advance.
 */
internal class CompareIndexTimer(private val activity: LyricWebActivity, private val index3: Ref.IntRef, millis: Long): CountDownTimer(millis,100) {
    override fun onTick(millisUntilFinished: Long) {
        if (activity.fluid != null && !activity.fluid!!.isPlaying) {
            return
        }
        val d =
            activity.fluid!!.totalTick() * activity.perticktime - millisUntilFinished
        val abs =
            Math.abs((d - activity.currentTick * activity.perticktime).toLong())
        if (abs < 66) {
            activity.isTiqian = false

            //时间对齐
            if (index3.element < activity.tickList.size - 1) {
                activity.execJs1("lyricPlay", index3.element + 1, false)
            }
            index3.element++
            if (index3.element <= activity.tickList.size - 1) {
                // The target in ticks is tick plus beat times 480, e.g. tick 960 with beat 1 gives
                // 1440.
                activity.currentTick =
                    activity.tickList[index3.element].tick + activity.tickList[index3.element].beat * 480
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
