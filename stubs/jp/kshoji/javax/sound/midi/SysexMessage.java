package jp.kshoji.javax.sound.midi;

/** Stand-in for kshoji's javax.sound.midi port: wraps the JDK's SysexMessage. */
public class SysexMessage extends MidiMessage {
    SysexMessage(javax.sound.midi.MidiMessage message) {
        super(message);
    }
}
