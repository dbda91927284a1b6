package com.evrirex.playsing.midi

import java.nio.ByteBuffer

/**
 * What MidiPlayer reports while it plays; the notes reach the piano through sendMidiData.
 */
interface OnPlayerBackListener {
    /** id: the tick playback starts from. */
    fun onPlayStart(id: Int)
    fun onPlayFinished()

    /** Time played in milliseconds; negative while the count-in counts down. */
    fun onPorcessCallBack(currentTime: Int)

    /** Current bar (from 1) and the number of bars. */
    fun onPorcessxjCallBack(sizexj: Int, totalsizexj: Int)
    fun stopPianoWork()

    /** MIDI messages of one moment, each padded to a 7-byte frame. */
    fun sendMidiData(data: ByteBuffer)
}
