package guidoengine;

/**
 * Stand-in for the Guido score engine's bar info: the meter, speed and ticks of one section as
 * practised (logical ticks in the score, stick on the played timeline).
 */
public class JiePaiInfo implements Cloneable {
    public int num;
    public int denum;
    public int speed;
    public int logictick;
    public int logicEndTick;
    public int stick;
    public int rsnum;
    public int rsdenum;
    public int renum;
    public int redenum;

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    @Override
    public String toString() {
        return num + "/" + denum + " speed " + speed + " logic " + logictick + "-" + logicEndTick + " stick " + stick;
    }
}
