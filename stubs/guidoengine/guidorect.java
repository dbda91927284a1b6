package guidoengine;

/** Stand-in for the Guido score engine's rectangle on the drawn score. */
public class guidorect {
    public int left;
    public int top;
    public int right;
    public int bottom;
}
