package guidoengine;

import java.util.HashMap;
import java.util.List;

/** Stand-in for the Guido score engine's score view helper: it draws no score. */
public class ELEMusiceScoreHelper1 {
    public void initELEMusiceScoreHelper(String elePath, String svgPath, String gmnPath, int type) {
    }

    public void getElePath(String svgPath) {
    }

    public void getFuGanRect(SVGMidiKeyList list, int staff, int color) {
    }

    public void setTickPairs(HashMap<Integer, Integer> tickPairs) {
    }

    public void setPracticeType(int step, List<JiePaiInfo> phraseInfos) {
    }
}
