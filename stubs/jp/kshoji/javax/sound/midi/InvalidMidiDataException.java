package jp.kshoji.javax.sound.midi;

/** Stand-in for kshoji's javax.sound.midi port: a MIDI file or message that is not valid. */
public class InvalidMidiDataException extends Exception {
    public InvalidMidiDataException(String message) {
        super(message);
    }
}
