/*
 * Turns the seek bar off once a touch drag starts; other callbacks do nothing, and nothing here
 * re-enables it.
 */
package com.evrirex.playsing.activity

import android.widget.SeekBar

class DisableOnTouchSeekBarListener : SeekBar.OnSeekBarChangeListener {

    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {
        seekBar.isEnabled = false
    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {

    }

}
