/*
 * First progress phase: adds five per tick to the shared mprogress, then at exactly 80 cancels
 * timer1 and hands over to ProgressTickTask on timer2 every 500 ms.
 */
package com.evrirex.playsing.utils

import android.widget.ProgressBar
import java.util.Timer
import java.util.TimerTask

class ShowTimerTask(val progressBar: ProgressBar) : TimerTask() {
  override fun run() {
    if (PracticeUtil.mprogress == 80) {
      if (PracticeUtil.timer1 != null) {
        PracticeUtil.timer1!!.cancel()
      }
      PracticeUtil.timer2 = Timer()
      PracticeUtil.timer2!!.schedule(
          ProgressTickTask(
              progressBar
          ), 0, 500
      )
    } else {
      PracticeUtil.mprogress += 5
      progressBar.progress = PracticeUtil.mprogress
    }
  }
}
