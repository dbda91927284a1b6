/*
 * Wraps Bluetooth LE scanning and connection around a PianoBlutoochManager, which performs the
 * connects, disconnects and writes. initialize must run before startScanning or stopScanning,
 * since it creates the scanner, filters, settings and scan callback they use. Scan results go
 * through MyScanCallback, which records matching devices in devicesByAddress and reports them to
 * the UI callbacks; connect later looks addresses up there. A Handler carries delayed work:
 * message 1 retries a deferred scan and message 2 connects after a disconnect. When Bluetooth is
 * off, startScanning switches it on and a receiver restarts scanning once the adapter reports it
 * is on.
 */
package com.melveren.connect;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.ParcelUuid;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

import no.nordicsemi.android.support.v18.scanner.BluetoothLeScannerCompat;
import no.nordicsemi.android.support.v18.scanner.ScanCallback;
import no.nordicsemi.android.support.v18.scanner.ScanFilter;
import no.nordicsemi.android.support.v18.scanner.ScanResult;
import no.nordicsemi.android.support.v18.scanner.ScanSettings;

public class BleWrapper {
    private PianoBlutoochManager mBlueManager = null;
    private BluetoothManager mBluetoothManager = null;
    private BluetoothAdapter mBluetoothAdapter = null;
    private Context mContext;
    /**
     * In this class it only feeds deltime; nothing here stops a scan after this long.
     */
    private final static long SCANNING_TIMEOUT = 8000;

    /**
     * Start times of recent scans, at most five, oldest at the head; startScanning uses them to
     * allow five starts per 30 s.
     */
    private ConcurrentLinkedQueue<Long> scantimelist = new ConcurrentLinkedQueue<Long>();
    /**
     * Milliseconds a caller can read through getdeltime: 8000 after a normal start, 15000 while
     * Bluetooth is being switched on, and 8002 plus the remaining wait when a start is deferred.
     */
    private long deltime = 0;
    public static boolean mConnected = false;
    public long getdeltime() {
        return deltime;
    }

    private boolean isUpdate = false;

    public void setisUpdate(boolean flag) {
        this.isUpdate = flag;
    }


    public Context getmContext() {
        return mContext;
    }

    /**
     * Built with the no-argument Handler constructor, so messages run on the looper of the thread
     * that creates this object.
     */
    private Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                startScanning();
            } else if (msg.what == 2) {
                // The address travels in the message bundle; connect queues this message after
                // disconnecting from a different device.
                mBlueManager.connect(devicesByAddress.get(msg.getData().getString("bleaddress"))).enqueue();
            }
        }
    };

    HashMap<String, BluetoothDevice> devicesByAddress = new HashMap<String, BluetoothDevice>();

    /**
     * The same callbacks go to the manager for GATT events and are kept here for scan results.
     */
    public BleWrapper(Context context, BleWrapperUiCallbacks callbacks) {
        mContext = context;
        mBlueManager = new PianoBlutoochManager(context);
        mBlueManager.setGattCallbacks(callbacks);
        muiCallbacks = callbacks;
    }

    BleWrapperUiCallbacks muiCallbacks;

    public boolean initialize() {
        mCallback = new MyScanCallback();
        settings = new ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY).build();
        ParcelUuid MY_UUID = ParcelUuid.fromString("03B80E5A-EDE8-4B33-A751-6CE34EC4C700");
        new ScanFilter.Builder().setServiceUuid(MY_UUID).build();
        // This filter has no criteria, so every advertiser is reported and onScanResult does the
        // selection.
        ScanFilter filter1 = new ScanFilter.Builder().build();

        filters = new ArrayList<>();
        filters.add(filter1);
        scanner = BluetoothLeScannerCompat.getScanner();
        return true;
    }

    public boolean isConnected() {
        return mBlueManager.isConnected();
    }

    /**
     * Besides answering, this caches the adapter in mBluetoothAdapter, which startScanning reads
     * right after a false result.
     */
    public boolean isBtEnabled() {
        final BluetoothManager bluetoothManager = getBluetoothManager();
        if (bluetoothManager == null) {
            return false;
        }

        mBluetoothAdapter = bluetoothManager.getAdapter();

        if (mBluetoothAdapter == null) {
            return false;
        }

        return mBluetoothAdapter.isEnabled();
    }

    private BluetoothManager getBluetoothManager() {
        if (mBluetoothManager == null) {
            mBluetoothManager = (BluetoothManager) mContext.getSystemService(Context.BLUETOOTH_SERVICE);
        }
        return mBluetoothManager;
    }

    private boolean isregister = false;

    /**
     * isregister keeps the receiver from being registered twice and lets UnRegisterReceiver skip
     * when it is not registered, because unregistering an unknown receiver throws.
     */
    public void initBroadCaster() {
        if (!isregister) {
            final IntentFilter intentF = new IntentFilter();
            intentF.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
            mContext.registerReceiver(findBleReceiver, intentF);
            isregister = true;
        }
    }

    public void UnRegisterReceiver() {
        if (isregister) {
            mContext.unregisterReceiver(findBleReceiver);
            isregister = false;
        }
    }

    //蓝牙打开后开始扫描的广播
    private BroadcastReceiver findBleReceiver = new BroadcastReceiver() {
        // Only STATE_ON acts: the receiver removes itself before scanning, so later state changes
        // start no further scans.
        @Override
        public void onReceive(Context context, Intent intent) {
            if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(intent.getAction())) {
                int blueState = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
                switch (blueState) {
                    case BluetoothAdapter.STATE_ON:
                        UnRegisterReceiver();
                        startScanning();
                        break;
                }
            }
        }
    };

    public void startScanning() {
        if (!isBtEnabled()) {
            // A null adapter means no Bluetooth support, so nothing happens. Otherwise Bluetooth
            // is switched on, and scanning resumes from the receiver rather than here.
            if (null != mBluetoothAdapter && !mBluetoothAdapter.isEnabled()) {
                deltime = SCANNING_TIMEOUT + 7000;
                mBluetoothAdapter.enable();
                initBroadCaster();
            }
            return;
        }

        // Dropping any pending retry keeps at most one deferred scan queued.
        if (myHandler.hasMessages(1)) {
            myHandler.removeMessages(1);
        }

        // at most 5 scans within 30 seconds; otherwise retry later
        if (scantimelist.size() == 5) {
            long delTime = System.currentTimeMillis() - scantimelist.peek();
            if (delTime <= 30000) {
                // If the oldest scan started 12000 ms ago, 18000 ms of the window remain: deltime is
                // 8000 + 2 + 18000 = 26002 and the retry runs 18000 ms later.
                delTime = 30000 - delTime;
                deltime = SCANNING_TIMEOUT + 2 + delTime;
                if (mBlueManager.isConnected()) {
                    BluetoothDevice bluetoothdevice = mBlueManager.getBluetoothDevice();
                    MyDevice device = new MyDevice();
                    device.setConnect(true);
                    device.setName(bluetoothdevice.getName());
                    device.setAddress(bluetoothdevice.getAddress());
                    devicesByAddress.put(bluetoothdevice.getAddress(), bluetoothdevice);
                    Log.e("ltz", "已连接：" + device.getAddress() + " name:" + bluetoothdevice.getName());
                    muiCallbacks.uiDeviceFound(device);
                }
                myHandler.sendEmptyMessageDelayed(1, delTime);
                return;
            }
        }
        deltime = SCANNING_TIMEOUT;


        try {
            // An IllegalArgumentException leads to one stop, a 300 ms sleep on the calling thread
            // and one more attempt, whose failure is ignored.
            scanner.startScan(filters, settings, mCallback);
        } catch (IllegalArgumentException e) {
            stopScanning();
            try {
                Thread.sleep(300);
            } catch (InterruptedException ex) {
                ex.printStackTrace();
            }
            try {
                scanner.startScan(filters, settings, mCallback);
            } catch (Exception exception) {
            }
        }

        // The start time is recorded even if the retry failed; polling first keeps the queue at
        // five.
        if (scantimelist.size() == 5) {
            scantimelist.poll();
        }
        scantimelist.add(System.currentTimeMillis());
        // After every start, the connected device is stored under its address and reported with
        // its connected flag set.
        if (mBlueManager.isConnected()) {
            BluetoothDevice bluetoothdevice = mBlueManager.getBluetoothDevice();
            MyDevice device = new MyDevice();
            device.setConnect(true);
            device.setName(bluetoothdevice.getName());
            device.setAddress(bluetoothdevice.getAddress());
            devicesByAddress.put(bluetoothdevice.getAddress(), bluetoothdevice);
            Log.e("ltz", "已连接：" + device.getAddress() + " name:" + bluetoothdevice.getName());
            muiCallbacks.uiDeviceFound(device);
        }
    }

    BluetoothLeScannerCompat scanner;

    MyScanCallback mCallback;


    List<ScanFilter> filters;

    ScanSettings settings;


    public class MyScanCallback extends ScanCallback {

        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            super.onScanResult(callbackType, result);
            String address = result.getDevice().getAddress();
            // The name comes from the advertising data, and only the first listed service UUID is
            // compared.
            String name = result.getScanRecord().getDeviceName();
            String uuid = "";
            List<ParcelUuid> parcelUuidlist = result.getScanRecord().getServiceUuids();
            if (parcelUuidlist != null && !parcelUuidlist.isEmpty()) {
                uuid = parcelUuidlist.get(0).toString();
            }
            String parseData = toHex(result.getScanRecord().getBytes());
            Log.e("vLtz", "扫描中： name:" + name + "_uuid:" + uuid + "address:" + address + " parseData:" + parseData);
            // Advertisers without a name in their advertising data are skipped even if their UUID
            // or bytes would match.
            if ((address == null) || (name == null)) {
                return;
            }
            name = name.trim();
            // ParcelUuid.toString gives lowercase, hence the lowercase UUID literal. parseData
            // comes from toHex, so byte patterns must be lowercase and space-separated.
            if (uuid.equals("03b80e5a-ede8-4b33-a751-6ce34ec4c700")
                    || parseData.contains("79 73 65 6a 30 31")
                    || parseData.contains("78 79 66 30 30 31")) {
                Log.e("vLtz", "扫描中：" + address + " name:" + name);
                // A repeat sighting replaces the stored device and is reported again to
                // uiDeviceFound.
                devicesByAddress.put(address, result.getDevice());
                muiCallbacks.uiDeviceFound(new MyDevice(result.getDevice(), result.getRssi(), name, parseData));
            }

        }

        protected static final char[] HEX_ARRAY = "0123456789abcdef".toCharArray();

        /**
         * Each byte becomes two lowercase hex digits with single spaces between, so {0x1A, 0xFF}
         * gives "parse2：1a ff". Null or empty input gives an empty string with no prefix.
         */
        public static String toHex(byte[] scanRecord) {
            if (scanRecord == null || scanRecord.length == 0) {
                return "";
            }
            char[] hexChars = new char[scanRecord.length * 3 - 1];
            for (int j = 0; j < scanRecord.length; j++) {
                // Masking with 0xFF turns a negative byte such as -1 into 255 before indexing the
                // table.
                int v = scanRecord[j] & 0xFF;
                hexChars[j * 3] = HEX_ARRAY[v >>> 4];
                hexChars[j * 3 + 1] = HEX_ARRAY[v & 0x0F];
                if (j != scanRecord.length - 1) {
                    hexChars[j * 3 + 2] = ' ';
                }
            }
            return "parse2：" + new String(hexChars);
        }

        @Override
        public void onBatchScanResults(List<ScanResult> results) {
            super.onBatchScanResults(results);
            Log.e("vLtz", "扫描结束");
        }

        @Override
        public void onScanFailed(int errorCode) {
            super.onScanFailed(errorCode);
            Log.e("vLtz", "扫描出错");
        }
    }

    /**
     * Skipped while Bluetooth is off; otherwise scanner must already exist from initialize.
     */
    public void stopScanning() {
        if (!isBtEnabled()) {
            return;
        }
        scanner.stopScan(mCallback);
    }


    /**
     * Scanning stops first. Asking for the already connected address does nothing. Any other
     * address disconnects the current device, drops a pending delayed connect and connects 1500 ms
     * later through message 2. With nothing connected, it sleeps 300 ms on the calling thread and
     * connects at once.
     */
    public void connect(String address) {
        stopScanning();
        if (mBlueManager.isConnected()) {
            BluetoothDevice device = mBlueManager.getBluetoothDevice();
            if (address.equals(device.getAddress())) {
                return;
            }
            mBlueManager.disconnect().enqueue();
            if (myHandler.hasMessages(2)) {
                myHandler.removeMessages(2);
            }

            Message msg = new Message();
            msg.what = 2;
            Bundle bundle = new Bundle();
            bundle.putString("bleaddress", address);
            msg.setData(bundle);
            myHandler.sendMessageDelayed(msg, 1500);
        } else {
            try {
                Thread.sleep(300);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            // devicesByAddress.get returns null for an address not seen in a scan or as the connected device.
            mBlueManager.connect(devicesByAddress.get(address)).enqueue();
        }

    }

    public void diconnect() {
        mBlueManager.disconnect().enqueue();
    }

    /**
     * Synchronized on this wrapper, so calls to the three write methods are serialized before they
     * reach the manager.
     */
    public synchronized void writeDataToCharacteristic(byte[] b) {
        if (isUpdate) {
            mBlueManager.WriteMidiMsg(b);
        } else {
            mBlueManager.WriteMidiMsg(b);
        }
    }

    public synchronized void writeConfigToCharacteristic(byte[] b) {
        mBlueManager.WritePianoControl(b);
    }

    public synchronized void writeStopToCharacteristic(byte[] b) {
        mBlueManager.WriteStopControl(b);
    }

    public void setNotificationForCharacteristic(boolean isNotify) {
        mBlueManager.enableNotify(isNotify);
    }

    /**
     * Also clears the static mConnected flag, which is shared by all instances.
     */
    public void close() {
        mBlueManager.disconnect();
        mBlueManager.close();
        mConnected = false;
    }

}
