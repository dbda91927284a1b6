package jp.kshoji.javax.sound.midi.io;

import java.io.IOException;
import java.io.OutputStream;

import javax.sound.midi.MidiSystem;

import jp.kshoji.javax.sound.midi.Sequence;

/** Stand-in for kshoji's javax.sound.midi port: writes a MIDI file through the JDK. */
public class StandardMidiFileWriter {
    public int write(Sequence sequence, int type, OutputStream out) throws IOException {
        return MidiSystem.write(sequence.sequence, type, out);
    }
}
