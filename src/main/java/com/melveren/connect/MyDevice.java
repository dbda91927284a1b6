/*
 * Holds one list entry's identity, signal strength and connection state. The BLE constructor
 * copies the device address into both address and ip and sets type 1. The no-arg constructor
 * leaves every field at its default: type 0 and null strings.
 */
package com.melveren.connect;

import android.bluetooth.BluetoothDevice;

/**
 * A piano in the device list. Type 1 is a device found by a BLE scan, with its signal strength
 * and advertising data.
 */
public class MyDevice {
    private String name;
    private String address;
    private String ip;
    private int rssi;
    private int type;
    private String parseData;
    private boolean connect;
    /**
     * connecting is public and has no accessor, while connect is reached only through isConnect
     * and setConnect.
     */
    public boolean connecting;

    public MyDevice() {
    }

    public MyDevice(BluetoothDevice device, int rssi, String name, String parseData) {
        this.address = device.getAddress();
        // ip mirrors the BLE address for scanned devices; a later setAddress does not update it.
        this.ip = address;
        this.rssi = rssi;
        this.name = name;
        this.parseData = parseData;
        this.type = 1;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getIp() {
        return ip;
    }

    public int getRssi() {
        return rssi;
    }

    public int getType() {
        return type;
    }

    public String getParseData() {
        return parseData;
    }

    public boolean isConnect() {
        return connect;
    }

    public void setConnect(boolean connect) {
        this.connect = connect;
    }
}
