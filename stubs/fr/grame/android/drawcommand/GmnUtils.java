package fr.grame.android.drawcommand;

import java.util.ArrayList;
import java.util.List;

import guidoengine.JiePaiInfo;
import guidoengine.SVGMidiKeyList;

/**
 * Stand-in for the Guido score engine (native library): answers the score's length and sections
 * from the bar infos given to initJPQ (30 ticks a beat unit); it draws no score, so no beat holds
 * a note.
 */
public class GmnUtils {
    private static final GmnUtils instance = new GmnUtils();
    private List<JiePaiInfo> infos = new ArrayList<>();

    public static GmnUtils getInstance() {
        return instance;
    }

    public void initJPQ(List<JiePaiInfo> infos) {
        this.infos = infos;
    }

    public void releaseJPQ() {
        infos = new ArrayList<>();
    }

    /** Played length in ticks: every section as often as it is played. */
    public int allMeterTotalTick() {
        int total = 0;
        for (JiePaiInfo i : infos) total += i.logicEndTick - i.logictick;
        return total;
    }

    /** Beat units of the score. */
    public int getTotalBeatCount() {
        int end = 0;
        for (JiePaiInfo i : infos) end = Math.max(end, i.logicEndTick);
        return end / 30;
    }

    public int getLastBeatCount() {
        return Math.max(getTotalBeatCount() - 1, 0);
    }

    public int[] getSectionStartBeatCounts() {
        int[] starts = new int[infos.size()];
        for (int i = 0; i < starts.length; i++) starts[i] = infos.get(i).logictick / 30;
        return starts;
    }

    public int getStartBeatCount(int line) {
        return 0;
    }

    public int midiCount(int staff) {
        return 0;
    }

    public SVGMidiKeyList svgStaffRect(int staff, int index) {
        return new SVGMidiKeyList(index, index);
    }

    public SVGMidiKeyList svgStaffProgressRect(int staff, int beatCount) {
        return new SVGMidiKeyList(beatCount, beatCount);
    }

    /** The notes starting at a tick unit of the played timeline; index -1: none. */
    public SVGMidiKeyList tickStaffBeatCount(int staff, int tick) {
        return new SVGMidiKeyList(tick, -1);
    }
}
