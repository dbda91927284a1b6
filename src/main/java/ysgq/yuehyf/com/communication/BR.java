/*
 * Declares one public constant, _all, whose value is zero.
 */
package ysgq.yuehyf.com.communication;

public class BR {
  public static final int _all = 0;
}
