package jp.kshoji.javax.sound.midi.io;

import java.io.File;
import java.io.IOException;

import javax.sound.midi.MidiSystem;

import jp.kshoji.javax.sound.midi.InvalidMidiDataException;
import jp.kshoji.javax.sound.midi.Sequence;

/** Stand-in for kshoji's javax.sound.midi port: reads a MIDI file through the JDK. */
public class StandardMidiFileReader {
    /**
     * Only a File is taken and the JDK parses it; kshoji's reader also reads from streams and
     * URLs.
     */
    public Sequence getSequence(File file) throws InvalidMidiDataException, IOException {
        try {
            return new Sequence(MidiSystem.getSequence(file));
        } catch (javax.sound.midi.InvalidMidiDataException e) {
            throw new InvalidMidiDataException(e.getMessage());
        }
    }
}
