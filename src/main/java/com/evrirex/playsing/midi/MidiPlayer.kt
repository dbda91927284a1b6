package com.evrirex.playsing.midi

import java.io.BufferedInputStream
import java.io.File
import java.io.InputStream
import java.nio.ByteBuffer

import javax.sound.midi.MetaMessage
import javax.sound.midi.MidiSystem
import javax.sound.midi.Sequence
import javax.sound.midi.ShortMessage

/**
 * Plays a standard MIDI file on the piano: the file is resolved into timed channel messages, which
 * a worker thread hands to the listener's sendMidiData at their time.
 */
class MidiPlayer {
    private class Event(val tick: Long, val ms: Double, val data: ByteArray)

    /** Count-in beats before the first note. */
    @JvmField
    var jiepaiTime = 0

    @JvmField
    @Volatile
    var isRunning = false

    /** 2 plays every channel; 0 or 1 plays only that channel (one hand). */
    @Volatile
    var hand = 2

    /** Whether the practice page has got ready; kept for the service that sets it. */
    var prepareFinished = false

    /** Playback speed: 2 plays twice as fast. */
    var tempoFactor = 1f

    /** Transposition of the notes in semitones. */
    var offset = 0

    /** Count-down: the count-in beats are reported as negative times. */
    var countDown = false
    private var cacheTime = 0L
    private var callback: OnPlayerBackListener? = null
    private var events: List<Event> = emptyList()
    private var songMs = 0.0
    private var beatMs = 500.0
    private var barTicks = 1920L
    private var lastTick = 0L
    private var worker: Thread? = null

    @Volatile
    private var seekMs = -1

    val totalTime: Int
        get() = (songMs / tempoFactor).toInt()

    fun open() {
        events = emptyList()
    }

    fun close() {
        stop()
        events = emptyList()
    }

    /** Time given to the piano before the first note, in milliseconds. */
    fun setpianocachetime(time: Int) {
        cacheTime = time.toLong()
    }

    fun setplayCallback(listener: OnPlayerBackListener?) {
        callback = listener
    }

    fun setDataSource(file: File) = resolve(MidiSystem.getSequence(file))

    fun setDataSource(ios: InputStream) = resolve(MidiSystem.getSequence(BufferedInputStream(ios)))

    /** Converts ticks to milliseconds through the tempo changes of all tracks. */
    private fun resolve(sequence: Sequence) {
        val resolution = sequence.resolution
        var tempo = 500000.0
        var tick = 0L
        var us = 0.0
        var firstTempo = true
        barTicks = resolution * 4L
        val list = ArrayList<Event>()
        for (e in sequence.tracks.flatMap { t -> (0 until t.size()).map { t[it] } }.sortedBy { it.tick }) {
            us += (e.tick - tick) * tempo / resolution
            tick = e.tick
            val m = e.message
            if (m is MetaMessage && m.type == 0x51) {
                val d = m.data
                tempo = ((d[0].toInt() and 0xFF shl 16) or (d[1].toInt() and 0xFF shl 8) or (d[2].toInt() and 0xFF)).toDouble()
                if (firstTempo) beatMs = tempo / 1000
                firstTempo = false
            } else if (m is MetaMessage && m.type == 0x58) {
                barTicks = resolution * 4L * m.data[0] / (1 shl m.data[1].toInt())
            } else if (m is ShortMessage && m.command < 0xF0) {
                list.add(Event(e.tick, us / 1000, m.message.copyOf(m.length)))
            }
        }
        events = list
        songMs = us / 1000
        lastTick = tick
    }

    fun start() {
        stop()
        isRunning = true
        worker = Thread { play() }.also { it.start() }
    }

    fun stop() {
        if (!isRunning) return
        isRunning = false
        worker?.interrupt()
        callback?.stopPianoWork()
    }

    fun seekToPosition(ms: Int) {
        seekMs = ms
    }

    private fun play() {
        val listener = callback ?: return
        listener.onPlayStart(clickMidiTick)
        try {
            Thread.sleep(cacheTime)
            for (beat in jiepaiTime downTo 1) {
                if (countDown) listener.onPorcessCallBack((-beat * beatMs / tempoFactor).toInt())
                Thread.sleep((beatMs / tempoFactor).toLong())
            }
            val bars = (lastTick / barTicks + 1).toInt()
            var i = events.indexOfFirst { it.tick >= clickMidiTick }.let { if (it < 0) events.size else it }
            var startMs = if (i < events.size) events[i].ms else songMs
            var begin = System.currentTimeMillis()
            while (isRunning && i < events.size) {
                if (seekMs >= 0) {
                    startMs = seekMs * tempoFactor.toDouble()
                    i = events.indexOfFirst { it.ms >= startMs }.let { if (it < 0) events.size else it }
                    begin = System.currentTimeMillis()
                    seekMs = -1
                    listener.stopPianoWork()
                    continue
                }
                val at = events[i].ms
                val wait = ((at - startMs) / tempoFactor).toLong() - (System.currentTimeMillis() - begin)
                if (wait > 0) Thread.sleep(wait)
                var end = i
                while (end < events.size && events[end].ms == at) end++
                val frames = ByteBuffer.allocate((end - i) * 7)
                while (i < end) frame(events[i++].data)?.let { frames.put(it) }
                frames.flip()
                if (frames.hasRemaining()) listener.sendMidiData(frames)
                listener.onPorcessCallBack((at / tempoFactor).toInt())
                listener.onPorcessxjCallBack((events[i - 1].tick / barTicks + 1).toInt(), bars)
            }
            if (isRunning) {
                isRunning = false
                listener.onPlayFinished()
            }
        } catch (e: InterruptedException) {
        }
    }

    /** The message padded to 7 bytes, notes transposed; null for the other hand. */
    private fun frame(data: ByteArray): ByteArray? {
        val status = data[0].toInt() and 0xFF
        if (hand != 2 && status and 0x0F != hand) return null
        val frame = data.copyOf(7)
        if (status and 0xE0 == 0x80) frame[1] = (data[1] + offset).coerceIn(0, 127).toByte()
        return frame
    }

    companion object {
        /** Tick the next playback starts from. */
        @JvmStatic
        var clickMidiTick = 0
    }
}
