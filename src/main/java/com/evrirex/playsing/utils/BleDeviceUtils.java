package com.evrirex.playsing.utils;

import com.evrirex.playsing.callback.HandDeviceCallBack;
import com.evrirex.playsing.service.MyPianoService;
import com.melveren.connect.MyDevice;

/**
 * Screen-side handle on MyPianoService's Bluetooth calls; scan and connect results go to the
 * callback given here.
 */
public class BleDeviceUtils {
    private final MyPianoService mService;

    public BleDeviceUtils(MyPianoService service, HandDeviceCallBack callBack) {
        mService = service;
        if (mService != null) mService.setBleCallback(callBack);
    }

    public void searchDevices() {
        if (mService != null) mService.searchBleDevices();
    }

    public void connDevice(MyDevice device) {
        if (mService != null) mService.connectBle(device);
    }

    public void disconnDevice() {
        if (mService != null) mService.disconnectBle();
    }
}
