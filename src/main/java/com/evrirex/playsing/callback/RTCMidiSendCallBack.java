/*
 * Single-method callback that passes a raw byte array to its implementer.
 */
package com.evrirex.playsing.callback;

public interface RTCMidiSendCallBack {
    void SendAMidi(byte[] bytes);
}
