package com.evrirex.playsing.midi

import java.nio.ByteBuffer
import java.util.Queue

/**
 * Turns the piano's notification bytes, queued in input, into MIDI messages. Each 13-byte frame
 * is a 4-byte header, 3 MIDI bytes, a skipped byte, 4 MIDI bytes and a skipped byte; the 7 MIDI
 * bytes of a frame whose first byte is not 0 go to onMidi. The thread sleeps until startSolve().
 */
class MidiResolveThread(private val input: Queue<ByteArray>, private val onMidi: (ByteArray) -> Unit) : Thread() {
    private val buffer = ByteBuffer.allocate(1024).flip() as ByteBuffer
    private val lock = Object()

    /** Drops a partial frame left from an earlier session. */
    fun resetInput() {
        synchronized(buffer) { buffer.clear().flip() }
    }

    fun startSolve() {
        synchronized(lock) { lock.notifyAll() }
    }

    override fun run() {
        try {
            while (!isInterrupted) {
                synchronized(lock) { if (input.isEmpty()) lock.wait() }
                while (true) {
                    val midi = synchronized(buffer) {
                        while (buffer.remaining() < 13 && input.isNotEmpty()) buffer.compact().put(input.poll()).flip()
                        if (buffer.remaining() < 13) null else ByteArray(13).also { buffer.get(it) }
                    } ?: break
                    if (midi[4].toInt() != 0) onMidi(midi.copyOfRange(4, 7) + midi.copyOfRange(8, 12))
                }
            }
        } catch (e: InterruptedException) {
        }
    }
}
