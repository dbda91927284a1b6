/*
 * Binds a Nordic BleManager to the BLE-MIDI characteristic. isRequiredServiceSupported finds it
 * during discovery, initialize registers the notification handler and enables notifications, and
 * the public write methods send bytes with or without a response. midiIo is the shared state: it
 * is set on discovery and cleared when services are invalidated, so writes need a connection whose
 * services passed discovery.
 */
package com.melveren.connect;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.Context;

import java.util.UUID;

import no.nordicsemi.android.ble.BleManager;

/**
 * Talks to the piano over the BLE-MIDI service: notifications from its MIDI I/O characteristic go
 * to uiGotNotification, and every write to it is reported through uiSuccessfulWrite.
 */
public class PianoBlutoochManager extends BleManager {
    static final UUID MIDI_SERVICE = UUID.fromString("03B80E5A-EDE8-4B33-A751-6CE34EC4C700");
    static final UUID MIDI_IO = UUID.fromString("7772E5DB-3868-4112-A1A9-F2669D106BF3");
    private BluetoothGattCharacteristic midiIo;

    public PianoBlutoochManager(Context context) {
        super(context);
    }

    @Override
    protected boolean isRequiredServiceSupported(BluetoothGatt gatt) {
        BluetoothGattService service = gatt.getService(MIDI_SERVICE);
        // A missing service or characteristic returns false, which makes the library report the
        // device as not supported.
        midiIo = service == null ? null : service.getCharacteristic(MIDI_IO);
        return midiIo != null;
    }

    @Override
    protected void initialize() {
        // The handler is registered before notifications are enabled, so the first notification
        // already reaches uiGotNotification.
        setNotificationCallback(midiIo).with((device, data) -> ui().uiGotNotification(data.getValue()));
        enableNotifications(midiIo).enqueue();
    }

    @Override
    protected void onServicesInvalidated() {
        midiIo = null;
    }

    private BleWrapperUiCallbacks ui() {
        // The cast needs the manager's callbacks to implement BleWrapperUiCallbacks; any other
        // type throws ClassCastException on the first notification or write.
        return (BleWrapperUiCallbacks) callbacks;
    }

    public void enableNotify(boolean isNotify) {
        (isNotify ? enableNotifications(midiIo) : disableNotifications(midiIo)).enqueue();
    }

    public void WriteMidiMsg(byte[] b) {
        write(b, BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE);
    }

    public void WritePianoControl(byte[] b) {
        write(b, BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);
    }

    public void WriteStopControl(byte[] b) {
        write(b, BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE);
    }

    private void write(byte[] b, int writeType) {
        writeCharacteristic(midiIo, b, writeType)
                .with((device, data) -> ui().uiSuccessfulWrite(data.getValue())).enqueue();
    }
}
