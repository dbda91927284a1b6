/*
 * Receives a long click on the item at a position and returns a boolean.
 */
package com.evrirex.playsing.callback;

public interface OnLongClickListener {
    boolean onLongClick(int position);
}
