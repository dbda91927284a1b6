/*
 * Receives device search results, the end of a search, and connection changes.
 */
package com.evrirex.playsing.callback;

import com.melveren.connect.MyDevice;

import java.util.List;

public interface HandDeviceCallBack {
    void seachedDevice(List<MyDevice> list);
    void seachDone();
    void connectDevice(MyDevice device);
    void disConnectDevice(MyDevice device);
}
