package guidoengine;

import android.graphics.Rect;

/**
 * Stand-in for the Guido score engine's notes at one beat of a staff: their rectangles on the
 * drawn score and their keys. The stand-in draws no score, so a beat holds no notes.
 */
public class SVGMidiKeyList {
    public int beatCount;
    public int index;
    public boolean lianYin;
    public int line;
    public int page;
    public int listCountHigh;
    public int listCountLow;
    public Rect rectStaffHight = new Rect();
    public Rect rectStaffLow = new Rect();
    public int[] endBeatCountHigh = new int[0];
    public int[] voiceNumHigh = new int[0];
    public int[] midiKeyHigh = new int[0];
    public int[] endBeatCountLow = new int[0];
    public int[] voiceNumLow = new int[0];
    public int[] midiKeyLow = new int[0];

    public SVGMidiKeyList(int beatCount, int index) {
        this.beatCount = beatCount;
        this.index = index;
    }

    /** Whether the high (1) or low (2) staff has a key at this beat. */
    public boolean hasMidikey(int staff) {
        return (staff == 1 ? midiKeyHigh : midiKeyLow).length > 0;
    }
}
