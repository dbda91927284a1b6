/*
 * Wires BlePiano objects into Robolectric's Bluetooth shadows for a test. start must run before
 * the app scans: it adds each piano as a scan result and installs a connection interceptor. Only
 * when the app connects does serve build the GATT service, wrapping the app's callback so that
 * each event reaches it later through the main looper. runStartedServices is called after the app
 * has asked for its services, because Robolectric only records started services and does not
 * create them. serve also links each piano and the app's GATT object in both directions.
 */
package com.evrirex.playsing;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothGatt;

import java.util.UUID;

import piano.BlePiano;

/**
 * The phone's part for the piano stand-in (stubs/piano/BlePiano): grants the Bluetooth
 * permissions, switches Bluetooth on, lets each piano be found by a BLE scan and, when the app
 * connects, serves its MIDI service through Robolectric's GATT shadow. Writes reach
 * BlePiano.write; its replies arrive as notifications on the main looper.
 */
public final class PianoHost {
    /**
     * The standard Client Characteristic Configuration descriptor (0x2902), attached so the
     * characteristic's notifications can be switched on through it.
     */
    private static final UUID CCCD = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    /**
     * Must run before the app's first scan, since scan results are added only here; each piano's
     * address must be a valid MAC, because getRemoteDevice throws on any other.
     */
    public static void start(BlePiano... pianos) {
        Application app = RuntimeEnvironment.getApplication();
        // Granted up front so the app's runtime permission checks pass with no prompt.
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.CAMERA);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        for (BlePiano piano : pianos) {
            BluetoothDevice device = adapter.getRemoteDevice(piano.address);
            shadowOf(device).setName(piano.name);
            shadowOf(device).setGattConnectionInterceptor(gatt -> serve(piano, gatt));
            // The result carries the piano's parsed advertising bytes, an RSSI of -60 and the
            // current elapsed time as its timestamp.
            shadowOf(adapter.getBluetoothLeScanner()).addScanResult(new ScanResult(device,
                    ScanRecord.parseFromBytes(piano.advertising()), -60, SystemClock.elapsedRealtimeNanos()));
        }
    }

    /** Creates the services the app has started (MyApplication.getService starts MyPianoService), as Android would. */
    public static void runStartedServices() throws ClassNotFoundException {
        Intent intent;
        // Drains the queue of started-service intents; services started by a service that this
        // loop creates are picked up on later turns.
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            @SuppressWarnings("unchecked")
            Class<? extends Service> type = (Class<? extends Service>) Class.forName(intent.getComponent().getClassName());
            // create, then a single onStartCommand with flags 0 and startId 1, as for a first
            // start.
            Robolectric.buildService(type, intent).create().startCommand(0, 1);
        }
    }

    /**
     * Runs from the connection interceptor inside the app's connect call, when the shadow still
     * holds the app's own callback.
     */
    private static void serve(BlePiano piano, BluetoothGatt gatt) {
        ShadowBluetoothGatt shadow = shadowOf(gatt);
        BluetoothGattService service = new BluetoothGattService(BlePiano.MIDI_SERVICE,
                BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic io = new BluetoothGattCharacteristic(BlePiano.MIDI_IO,
                BluetoothGattCharacteristic.PROPERTY_READ | BluetoothGattCharacteristic.PROPERTY_WRITE
                        | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE
                        | BluetoothGattCharacteristic.PROPERTY_NOTIFY,
                BluetoothGattCharacteristic.PERMISSION_READ | BluetoothGattCharacteristic.PERMISSION_WRITE);
        io.addDescriptor(new BluetoothGattDescriptor(CCCD,
                BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(io);
        shadow.addDiscoverableService(service);
        // Lets the app's request to enable notifications on this characteristic succeed through
        // the shadow.
        shadow.allowCharacteristicNotification(io);
        // Saved before setGattCallback replaces it, so the wrapper below can forward each event to
        // the app.
        BluetoothGattCallback app = shadow.getGattCallback();
        Handler main = new Handler(Looper.getMainLooper());
        // The shadow answers at once, inside the app's call; a real stack answers later.
        shadow.setGattCallback(new BluetoothGattCallback() {
            @Override
            public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
                main.post(() -> app.onConnectionStateChange(g, status, newState));
            }

            @Override
            public void onServicesDiscovered(BluetoothGatt g, int status) {
                main.post(() -> app.onServicesDiscovered(g, status));
            }

            @Override
            public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor d, int status) {
                main.post(() -> app.onDescriptorWrite(g, d, status));
            }

            @Override
            public void onMtuChanged(BluetoothGatt g, int mtu, int status) {
                main.post(() -> app.onMtuChanged(g, mtu, status));
            }

            @Override
            public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
                // The value is read now and restored inside the posted task, because the app may
                // overwrite c with its next write before that task runs.
                byte[] value = c.getValue();
                // The piano gets the bytes synchronously, on the thread of the app's write call,
                // while the app's onCharacteristicWrite arrives later from the looper.
                piano.write(value);
                main.post(() -> {
                    c.setValue(value);
                    app.onCharacteristicWrite(g, c, status);
                });
            }
        });
        // Replies may come from any thread; posting keeps setValue and onCharacteristicChanged
        // together on the main thread, and gatt is the app's own object.
        piano.setLink(value -> main.post(() -> {
            io.setValue(value);
            app.onCharacteristicChanged(gatt, io, value);
        }));
        // Posted rather than called, since serve runs inside the app's connect call; the resulting
        // state change reaches the wrapper, which posts it to the app in turn.
        main.post(() -> shadow.notifyConnection(piano.address));
    }
}
