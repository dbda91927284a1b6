package jp.kshoji.javax.sound.midi;

/** Stand-in for kshoji's javax.sound.midi port: wraps the JDK's MetaMessage. */
public class MetaMessage extends MidiMessage {
    MetaMessage(javax.sound.midi.MidiMessage message) {
        super(message);
    }
}
