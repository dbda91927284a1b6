/*
 * Unlike kshoji's MidiEvent, this one has no public (message, tick) constructor and no setTick.
 */
package jp.kshoji.javax.sound.midi;

/** Stand-in for kshoji's javax.sound.midi port: wraps the JDK's MidiEvent. */
public class MidiEvent {
    private final javax.sound.midi.MidiEvent event;
    private final MidiMessage message;

    MidiEvent(javax.sound.midi.MidiEvent event) {
        this.event = event;
        message = MidiMessage.wrap(event.getMessage());
    }

    public MidiMessage getMessage() {
        return message;
    }

    public long getTick() {
        return event.getTick();
    }
}
