/*
 * Writes small one-track MIDI files with javax.sound.midi and reads them into a Sequence with
 * StandardMidiFileReader. It then runs SaveMidiUtil and compares the written note events as
 * strings of the form "status key velocity @tick". saveYidiaoMidi transposes notes and adds a
 * velocity gain per channel. saveMidi silences the notes at lyric ticks and returns the ticks of
 * the first notes that follow each one.
 */
package com.evrirex.playsing.midi;

import static org.junit.Assert.assertEquals;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.sound.midi.MidiEvent;
import javax.sound.midi.MidiSystem;
import javax.sound.midi.Sequence;
import javax.sound.midi.ShortMessage;
import javax.sound.midi.Track;

import jp.kshoji.javax.sound.midi.io.StandardMidiFileReader;
import ysgq.yuehyf.com.communication.bean.lyricInfo;

@RunWith(RobolectricTestRunner.class)
public class SaveMidiUtilTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** A one-track file of note-ons: {status, key, velocity, tick} each. */
    private File midi(int[]... notes) throws Exception {
        // At 480 ticks per quarter note, tick 480 is one beat and tick 960 is two.
        Sequence seq = new Sequence(Sequence.PPQ, 480);
        Track track = seq.createTrack();
        for (int[] n : notes) track.add(new MidiEvent(new ShortMessage(n[0], n[1], n[2]), n[3]));
        File file = tmp.newFile();
        MidiSystem.write(seq, 1, file);
        return file;
    }

    /** {status, key, velocity, tick} of each note read back. */
    private static List<String> notes(File file) throws Exception {
        List<String> out = new ArrayList<>();
        Track track = MidiSystem.getSequence(file).getTracks()[0];
        for (int i = 0; i < track.size(); i++) {
            if (track.get(i).getMessage() instanceof ShortMessage) {
                ShortMessage m = (ShortMessage) track.get(i).getMessage();
                // The status is printed in hex, so "90" is a note-on on channel 0 and "99" a
                // note-on on channel 9.
                out.add(Integer.toHexString(m.getStatus()) + " " + m.getData1() + " " + m.getData2() + " @" + track.get(i).getTick());
            }
        }
        return out;
    }

    @Test
    public void transposesTheMelodyAndAddsTheGainsOfEachChannel() throws Exception {
        File in = midi(new int[]{0x90, 60, 64, 0}, new int[]{0x93, 40, 50, 0}, new int[]{0x99, 36, 100, 480},
                new int[]{0x94, 70, 30, 480}, new int[]{0x90, 60, 0, 960}, new int[]{0x99, 36, 0, 960});
        File out = new File(tmp.getRoot(), "song_diaoD.mid");
        String[] written = new String[1];
        // The callback records the path it is handed, so the test can check it is the output path.
        SaveMidiUtil.setCallBack(file -> written[0] = file);

        // Traced from the expected output: channel 0 goes 60/64 to 62/74, which is +2 semitones
        // and +10 velocity. Channel 3 goes 40/50 to 42/55. Channel 9 keeps key 36, and 100+30 is
        // capped at 127. Channel 4 keeps 70/30 unchanged. Velocity 0 stays 0.
        SaveMidiUtil.saveYidiaoMidi(out.getPath(), new StandardMidiFileReader().getSequence(in), 2, 10, 5, 30);

        assertEquals(out.getPath(), written[0]);
        // A note-on with velocity 0 ends a note and stays one.
        assertEquals(Arrays.asList("90 62 74 @0", "93 42 55 @0", "99 36 127 @480", "94 70 30 @480", "90 62 0 @960",
                "99 36 0 @960"), notes(out));
    }

    @Test
    public void silencesTheNotesOnTheLyricTicksAndListsTheFirstNoteAfterEach() throws Exception {
        File in = midi(new int[]{0x90, 60, 64, 0}, new int[]{0x90, 62, 64, 480}, new int[]{0x90, 64, 64, 960},
                new int[]{0x90, 65, 64, 1200});
        File out = new File(tmp.getRoot(), "output_song.mid");

        // Lyric ticks 0 and 960 with a window of 240 and no expanded scope: only the notes exactly
        // at 0 and 960 drop to velocity 0. The returned list gives the next note after each, at
        // 480 and 1200.
        List<Integer> ticks = SaveMidiUtil.saveMidi(out.getPath(), new StandardMidiFileReader().getSequence(in),
                Arrays.asList(info(0), info(960)), 240, false);

        assertEquals(Arrays.asList(480, 1200), ticks);
        assertEquals(Arrays.asList("90 60 0 @0", "90 62 64 @480", "90 64 0 @960", "90 65 64 @1200"), notes(out));
    }

    @Test
    public void expandedScopeSilencesEveryNoteNearALyricTick() throws Exception {
        File in = midi(new int[]{0x90, 60, 64, 420}, new int[]{0x90, 62, 64, 500}, new int[]{0x90, 64, 64, 720});

        // The output path is the input file itself, so notes(in) reads the result. With expanded
        // scope and lyric tick 480, notes at 420 and 500 lie inside 240 ticks and are silenced.
        // The note at 720 is exactly 240 away and keeps its velocity.
        SaveMidiUtil.saveMidi(in.getPath(), new StandardMidiFileReader().getSequence(in),
                Arrays.asList(info(480)), 240, true);

        assertEquals(Arrays.asList("90 60 0 @420", "90 62 0 @500", "90 64 64 @720"), notes(in));
    }

    private static lyricInfo info(int tick) {
        // A lyricInfo built from JSON holding only a tick, a beat and a key.
        return new com.google.gson.Gson().fromJson("{\"tick\":" + tick + ",\"beat\":1,\"key\":\"60\"}", lyricInfo.class);
    }
}
