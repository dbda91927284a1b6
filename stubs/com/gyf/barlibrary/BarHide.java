// Stand-in for ImmersionBar (com.gyf.barlibrary), which no registry serves.
package com.gyf.barlibrary;

/** Which system bars to hide. */
public enum BarHide {
    FLAG_SHOW_BAR,
    FLAG_HIDE_BAR
}
