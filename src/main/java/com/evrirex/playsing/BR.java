/*
 * Data-binding id table for this module; only _all, with id 0, is defined.
 */
package com.evrirex.playsing;

public class BR {
  public static final int _all = 0;
}
