/*
 * Receives two progress reports as a progress and max pair, and a finish notice.
 */
package com.evrirex.playsing.callback;

public interface MidiSendCallBack {
    void processxj(int progress, int max);
    void process(int progress, int max);

    void playFinish();
}
