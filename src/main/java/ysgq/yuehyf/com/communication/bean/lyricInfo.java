package ysgq.yuehyf.com.communication.bean;

/**
 * One lyric line: its start tick (480 per beat), its length in beats, the keys to play
 * ("60,64,67") and its key signature.
 */
public class lyricInfo {
    private int tick;
    private int beat;
    private String key;
    private String keySignature;

    public int getTick() {
        return tick;
    }

    public int getBeat() {
        return beat;
    }

    public String getKey() {
        return key;
    }

    public String getKeySignature() {
        return keySignature;
    }
}
