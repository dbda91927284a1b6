package jp.kshoji.javax.sound.midi;

/**
 * Stand-in for kshoji's javax.sound.midi port: hands on to the JDK's message it wraps; unlike the
 * JDK's, setMessage is public.
 */
public abstract class MidiMessage {
    final javax.sound.midi.MidiMessage message;

    MidiMessage(javax.sound.midi.MidiMessage message) {
        this.message = message;
    }

    static MidiMessage wrap(javax.sound.midi.MidiMessage m) {
        if (m instanceof javax.sound.midi.MetaMessage) return new MetaMessage(m);
        if (m instanceof javax.sound.midi.SysexMessage) return new SysexMessage(m);
        return new ShortMessage(m);
    }

    /** A copy of the message bytes, status byte first. */
    public byte[] getMessage() {
        return message.getMessage();
    }

    public int getLength() {
        return message.getLength();
    }

    public void setMessage(byte[] data, int length) throws InvalidMidiDataException {
        try {
            if (message instanceof javax.sound.midi.ShortMessage) {
                ((javax.sound.midi.ShortMessage) message).setMessage(data[0] & 0xFF,
                        length > 1 ? data[1] & 0xFF : 0, length > 2 ? data[2] & 0xFF : 0);
            } else if (message instanceof javax.sound.midi.SysexMessage) {
                ((javax.sound.midi.SysexMessage) message).setMessage(data, length);
            }
        } catch (javax.sound.midi.InvalidMidiDataException e) {
            throw new InvalidMidiDataException(e.getMessage());
        }
    }
}
