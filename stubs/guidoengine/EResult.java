package guidoengine;

/** Stand-in for the Guido score engine's hit rectangle. */
public class EResult {
    public float left;
    public float top;
    public float right;
    public float bottom;
}
