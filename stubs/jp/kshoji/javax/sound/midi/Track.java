package jp.kshoji.javax.sound.midi;

/** Stand-in for kshoji's javax.sound.midi port: wraps the JDK's Track. */
public class Track {
    private final javax.sound.midi.Track track;

    Track(javax.sound.midi.Track track) {
        this.track = track;
    }

    public int size() {
        return track.size();
    }

    public MidiEvent get(int index) {
        return new MidiEvent(track.get(index));
    }
}
