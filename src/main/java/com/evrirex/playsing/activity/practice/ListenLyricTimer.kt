/*
 * Drives listen-lyric mode: a 100 ms countdown measures elapsed time from the caller's total tick
 * count and, within 66 ms of the next target tick, transposes the piano if the key signature
 * changed, asks the page to play the next lyric, advances activity.index1 and loads the next
 * target. totalTick and lastms are Refs shared with the caller. On finish it restores the selected
 * transposition, stops the piano and MIDI device, clears pending handler work, resets the button
 * to 播放 with its play icon and shows the dialog.
 */
package com.evrirex.playsing.activity.practice

import android.os.CountDownTimer
import android.util.Log
import com.evrirex.playsing.bean.YiDiaoBean
import kotlin.jvm.internal.Ref

internal class ListenLyricTimer(private val activity: LyricWebActivity, private val totalTick: Ref.IntRef, private val lastms: Ref.LongRef, millis:Long): CountDownTimer(millis,100) {
    override fun onTick(millisUntilFinished: Long) {
        if (activity.fluid != null && !activity.fluid!!.isPlaying) {
            return
        }
        val d =
            totalTick.element * activity.perticktime - millisUntilFinished
        val l =
            (d - activity.currentTick * activity.perticktime).toLong()
        // The index1 bound keeps the tickList read below in range once every entry has been
        // played.
        if (Math.abs(l) < 66 && activity.index1 < activity.tickList.size) {
            val ms =
                (d - activity.currentTick * activity.perticktime).toLong()
            Log.d(
                activity.TAG,
                "onTickms abs:" + (d - activity.currentTick * activity.perticktime).toLong() + " lastms:" + lastms.element + " diff:" + (ms - lastms.element) + " totalTick:" +
                        totalTick.element + "+currentTick:" + activity.currentTick
            )
            Log.d("jumper", "fluidTimer:" + activity.index1)
            val keySignature = activity.tickList[activity.index1].keySignature
            // Only a change re-transposes; the key is then remembered, so a repeated signature
            // leaves the piano as it is.
            if (keySignature != activity.lastKeySignature) {
                //升降号改变，移调
                val list = YiDiaoBean.inityiDiaoData(keySignature!!)
                activity.pianoUtilSet
                    .setYidiao(list[LyricWebActivity.diaoIndex].order.toByte())
                Log.d(activity.TAG, "pianoUtilSet1:" + list[LyricWebActivity.diaoIndex].name)
            }
            activity.lastKeySignature = keySignature!!
            //时间对齐
            lastms.element = ms
            if (activity.index1 < activity.tickList.size - 1) {
                activity.execJs1("lyricPlay", activity.index1 + 1, true)
            }
            activity.index1++
            if (activity.index1 <= activity.tickList.size - 1) {
                activity.currentTick = activity.tickList[activity.index1].tick + activity.tickList[activity.index1].beat * 480
            }
            Log.d("jumper", "currentTick:" + activity.currentTick)
        }
    }

    override fun onFinish() {
        // Restores the transposition chosen in the menu, undoing any key-signature shift made
        // during ticks.
        activity.pianoUtilSet.setYidiao(LyricWebActivity.mOptionsItems[LyricWebActivity.diaoIndex].order.toByte())
        activity.stopListenlyricPiano()
        if (activity.myPianoService != null && activity.myPianoService!!.myNetMidiDevice != null) {
            activity.myPianoService!!.myNetMidiDevice.sendStop()
        }
        activity.mHandler.removeCallbacksAndMessages(null)
        activity.binding.tancuo.text = "播放"
        activity.binding.tancuo.setCompoundDrawables(
            activity.drawablePlay,
            null,
            null,
            null
        )
        activity.showDialog(!activity.isListenAndSing && !activity.isListenLyric)
    }
}
