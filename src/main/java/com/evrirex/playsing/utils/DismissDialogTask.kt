/*
 * Moves a progress bar forward by one on each timer tick and cancels the timer once the bar reads
 * 100.
 */
package com.evrirex.playsing.utils

import android.widget.ProgressBar
import java.util.Timer
import java.util.TimerTask

class DismissDialogTask(
    val progressBar: ProgressBar,
    val timer: Timer
) : TimerTask() {
    override fun run() {
        if (progressBar.progress == 100) {
            timer.cancel()
        }
        progressBar.progress = progressBar.progress + 1
    }
}
