package com.melveren.connect;

import android.bluetooth.BluetoothDevice;

import no.nordicsemi.android.ble.BleManagerCallbacks;

/**
 * Scan, write and notification events on top of the BLE manager's connection callbacks.
 * The callbacks the app does not use have empty defaults.
 */
public interface BleWrapperUiCallbacks extends BleManagerCallbacks {
    void uiDeviceFound(MyDevice device);

    void uiSuccessfulWrite(byte[] value);

    void uiGotNotification(byte[] data);

    @Override
    default void onServicesDiscovered(BluetoothDevice device, boolean optionalServicesFound) {
    }

    @Override
    default void onBondingRequired(BluetoothDevice device) {
    }

    @Override
    default void onBonded(BluetoothDevice device) {
    }

    @Override
    default void onBondingFailed(BluetoothDevice device) {
    }

    @Override
    default void onDeviceNotSupported(BluetoothDevice device) {
    }
}
