package ysgq.yuehyf.com.communication.entry;

/**
 * A sung part of the score, from startBeat to endBeat.
 */
public class SingDivideBean {
    private int startBeat;
    private int endBeat;

    public int getStartBeat() {
        return startBeat;
    }

    public int getEndBeat() {
        return endBeat;
    }
}
