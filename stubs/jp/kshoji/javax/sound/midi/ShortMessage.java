package jp.kshoji.javax.sound.midi;

/** Stand-in for kshoji's javax.sound.midi port: wraps the JDK's ShortMessage. */
public class ShortMessage extends MidiMessage {
    ShortMessage(javax.sound.midi.MidiMessage message) {
        super(message);
    }
}
