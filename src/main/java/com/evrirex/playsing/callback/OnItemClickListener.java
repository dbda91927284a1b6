/*
 * Receives a click on the item at a given position.
 */
package com.evrirex.playsing.callback;

public interface OnItemClickListener {
    void onItemClick(int position);
}
