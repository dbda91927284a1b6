package jp.kshoji.javax.sound.midi;

/** Stand-in for kshoji's javax.sound.midi port: wraps the JDK's Sequence; edits go to it. */
public class Sequence {
    /** The JDK sequence this one hands on to. */
    public final javax.sound.midi.Sequence sequence;
    private final Track[] tracks;

    public Sequence(javax.sound.midi.Sequence sequence) {
        this.sequence = sequence;
        javax.sound.midi.Track[] t = sequence.getTracks();
        tracks = new Track[t.length];
        for (int i = 0; i < t.length; i++) tracks[i] = new Track(t[i]);
    }

    public Track[] getTracks() {
        return tracks;
    }
}
