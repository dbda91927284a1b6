package com.ysgq.fluidsynth;

import java.io.File;

import javax.sound.midi.MidiSystem;

/**
 * Stand-in for the FluidSynth synthesizer (native library): keeps the font, file, tempo, channel
 * volumes and play position it is given and reads the tick count from the MIDI file; it plays
 * nothing. The position runs on from start() at the set tempo (480 ticks a beat).
 */
public class FluidsynthNative {
    private String fontPath;
    private String midiPath;
    private int totalTick;
    private int speed = 90;
    private final int[] channelVolumes = new int[16];
    private boolean playing;
    private int startTick;
    private long startTime;

    public void setFontPath(String path) {
        fontPath = path;
    }

    public synchronized void setMidiPath(String path) {
        stop();
        midiPath = path;
        startTick = 0;
        try {
            totalTick = (int) MidiSystem.getSequence(new File(path)).getTickLength();
        } catch (Exception e) {
            totalTick = 0;
        }
    }

    public int totalTick() {
        return totalTick;
    }

    public synchronized int currentTick() {
        if (!playing) return startTick;
        long tick = startTick + (System.currentTimeMillis() - startTime) * speed * 480L / 60000;
        if (tick >= totalTick) {
            playing = false;
            startTick = totalTick;
        }
        return (int) Math.min(tick, totalTick);
    }

    public synchronized void setSpeed(int bpm) {
        startTick = currentTick();
        startTime = System.currentTimeMillis();
        speed = bpm;
    }

    public synchronized void seekto(int tick) {
        startTick = tick;
        startTime = System.currentTimeMillis();
    }

    public void setChannelVolum(int channel, int volume) {
        channelVolumes[channel] = volume;
    }

    /** Volume last set on a channel. */
    public int getChannelVolum(int channel) {
        return channelVolumes[channel];
    }

    public synchronized void start() {
        if (midiPath == null || playing) return;
        startTime = System.currentTimeMillis();
        playing = startTick < totalTick;
    }

    public synchronized void stop() {
        startTick = currentTick();
        playing = false;
    }

    public synchronized boolean isPlaying() {
        currentTick();
        return playing;
    }

    /** A note from the piano; the synthesizer would sound it. */
    public void sendMsg(byte[] msg) {
    }

    public void destory() {
        stop();
        fontPath = null;
    }

    /** The MIDI file last given. */
    public String getMidiPath() {
        return midiPath;
    }
}
