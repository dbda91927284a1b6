package ysgq.yuehyf.com.communication;

public final class R {
  private R() {}

  public static final class attr {
    public static int exampleColor = 2130903339;
    public static int exampleDimension = 2130903340;
    public static int exampleDrawable = 2130903341;
    public static int exampleString = 2130903342;

    private attr() {}
  }
  public static final class styleable {
    /**
     * Attributes that can be used with a MyView.
     * <p>Includes the following attributes:</p>
     * <table>
     * <colgroup align="left" />
     * <colgroup align="left" />
     * <tr><th>Attribute</th><th>Description</th></tr>
     * <tr><td><code>{@link #MyView_exampleColor ysgq.yuehyf.com.communication:exampleColor}</code></td><td></td></tr>
     * <tr><td><code>{@link #MyView_exampleDimension ysgq.yuehyf.com.communication:exampleDimension}</code></td><td></td></tr>
     * <tr><td><code>{@link #MyView_exampleDrawable ysgq.yuehyf.com.communication:exampleDrawable}</code></td><td></td></tr>
     * <tr><td><code>{@link #MyView_exampleString ysgq.yuehyf.com.communication:exampleString}</code></td><td></td></tr>
     * </table>
     * @see #MyView_exampleColor
     * @see #MyView_exampleDimension
     * @see #MyView_exampleDrawable
     * @see #MyView_exampleString
     */
    public static int[] MyView = {
      2130903339, 2130903340, 2130903341, 2130903342
    };
    /**
     * <p>This symbol is the offset where the {@link ysgq.yuehyf.com.communication.R.attr#exampleColor}
     * attribute's value can be found in the {@link #MyView} array.
     * @attr name ysgq.yuehyf.com.communication:exampleColor
     */
    public static int MyView_exampleColor = 0;
    /**
     * <p>This symbol is the offset where the {@link ysgq.yuehyf.com.communication.R.attr#exampleDimension}
     * attribute's value can be found in the {@link #MyView} array.
     * @attr name ysgq.yuehyf.com.communication:exampleDimension
     */
    public static int MyView_exampleDimension = 1;
    /**
     * <p>This symbol is the offset where the {@link ysgq.yuehyf.com.communication.R.attr#exampleDrawable}
     * attribute's value can be found in the {@link #MyView} array.
     * @attr name ysgq.yuehyf.com.communication:exampleDrawable
     */
    public static int MyView_exampleDrawable = 2;
    /**
     * <p>This symbol is the offset where the {@link ysgq.yuehyf.com.communication.R.attr#exampleString}
     * attribute's value can be found in the {@link #MyView} array.
     * @attr name ysgq.yuehyf.com.communication:exampleString
     */
    public static int MyView_exampleString = 3;

    private styleable() {}
  }
}
