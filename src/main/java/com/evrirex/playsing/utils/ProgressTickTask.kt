/*
 * Second progress phase: adds one per tick to the shared PracticeUtil.mprogress and mirrors it on
 * the bar, cancelling timer2 when it reaches 94.
 */
package com.evrirex.playsing.utils

import android.widget.ProgressBar
import java.util.TimerTask

class ProgressTickTask(val progressBar: ProgressBar) : TimerTask() {
  override fun run() {
    if (PracticeUtil.mprogress == 94) {
      if (PracticeUtil.timer2 != null) {
        PracticeUtil.timer2!!.cancel()
      }
    } else {
      PracticeUtil.mprogress += 1
      progressBar.progress = PracticeUtil.mprogress
    }
  }
}
