/*
 * Keeps one Bluetooth LE link to a piano and plays downloaded MIDI through it, for clients that
 * bind and call the service directly through MyBinder. A search clears the found-device map and
 * list, scans on a worker thread and stops after 8 seconds; found devices are kept once per
 * address and reported to the HandDeviceCallBack. connectBle records the chosen device and
 * connects, and onDeviceReady builds GlobalUtils.BLEID from that device's advertising data, saves
 * the device name and address with Hawk and schedules the piano setup writes. Incoming
 * notifications go raw to the RTC callback, joined into hex strings for EventBus, and queued for a
 * MIDI resolve thread. Playback rebuilds a MidiPlayer, starts MidiDownThread, and plays the
 * result, with the player's MIDI output sent back to the piano through MyNetMidiDevice.
 */
package com.evrirex.playsing.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.ActivityCompat;

import com.orhanobut.hawk.Hawk;
import com.evrirex.playsing.activity.mine.SettingAppRainRowActivity;
import com.evrirex.playsing.base.MyApplication;
import com.evrirex.playsing.callback.HandDeviceCallBack;
import com.evrirex.playsing.callback.MidiSendCallBack;
import com.evrirex.playsing.callback.RTCMidiSendCallBack;
import com.evrirex.playsing.eventbus.BusEvent;
import com.evrirex.playsing.midi.MidiDownThread;
import com.evrirex.playsing.midi.MidiPlayer;
import com.evrirex.playsing.midi.MidiResolveThread;
import com.evrirex.playsing.midi.OnPlayerBackListener;
import com.evrirex.playsing.utils.MD5Util;
import com.evrirex.playsing.utils.MyNetMidiDevice;
import com.melveren.connect.BleWrapper;
import com.melveren.connect.BleWrapperUiCallbacks;
import com.melveren.connect.MyDevice;

import java.io.File;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.greenrobot.eventbus.EventBus;

import ysgq.yuehyf.com.communication.utils.GlobalUtils;

/**
 * Runs as a foreground service on API 26 and later; the static mBleWrapper is shared with other
 * code that reads it by class name.
 */
public class MyPianoService extends Service {
    private final String TAG = "MyPianoService";
    private final MyBinder binder = new MyBinder();
    public static BleWrapper mBleWrapper;
    private MidiResolveThread midiResolveThread;
    private WeakReference<RTCMidiSendCallBack> mMidiSenderCallback;
    private final Handler mHandler = new Handler();
    /**
     * Address-keyed index of devices found in the current search, used both to drop repeat reports
     * and to look up the advertising data once a device becomes ready.
     */
    private final Map<String, MyDevice> mBlueMap = new HashMap<>();
    private final List<MyDevice> mBlueList = new ArrayList<>();
    private final MyNetMidiDevice myNetMidiDevice = new MyNetMidiDevice();
    private HandDeviceCallBack bleCallback;
    private MyDevice mDevice;

    private int clickMidiTick;
    public MidiPlayer midiPlayer;

    /**
     * A null callback clears the reference without calling setNotify. The callback is held weakly,
     * so the caller must keep its own strong reference or forwarding stops silently once it is
     * collected.
     */
    public void setmMidiSenderCallback(RTCMidiSendCallBack midiSenderCallback) {
        if (midiSenderCallback != null) {
            myNetMidiDevice.setNotify();
        }
        mMidiSenderCallback = new WeakReference<>(midiSenderCallback);
    }

    public void setClickMidiTick(int clickMidiTick) {
        this.clickMidiTick = clickMidiTick;
    }


    /**
     * Lets a bound client get the service object itself and call its public methods in-process.
     */
    public class MyBinder extends Binder {

        public MyPianoService getMyPianoService() {
            return MyPianoService.this;
        }

    }

    /**
     * Returns null both when no callback was set and when the weakly held one has been collected.
     */
    private RTCMidiSendCallBack getRTCMidiSendCallBack() {
        return mMidiSenderCallback != null ? mMidiSenderCallback.get() : null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        ((MyApplication) this.getApplication()).setService(this);
        // The wrapper is static. A later onCreate reuses the existing one until onDestroy closes
        // and clears it.
        if (mBleWrapper == null) {
            Log.d(TAG, "onCreate: bleWrapperUiCallbacks");
            mBleWrapper = new BleWrapper(getApplicationContext(), bleWrapperUiCallbacks);
            mBleWrapper.initialize();
        }
        // Runs on every onCreate so the network device always points at the current static
        // wrapper, whether it was just built or reused.
        myNetMidiDevice.setmBleWrapper(mBleWrapper);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The channel has to exist before the notification that names it is built;
            // startForeground then keeps the service from being stopped while the link is active.
            NotificationChannel channel = new NotificationChannel("student", "yhyf.student", NotificationManager.IMPORTANCE_HIGH);
            NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            manager.createNotificationChannel(channel);
            Notification notification = new Notification.Builder(getApplicationContext(), "student").build();
            startForeground(1, notification);

        }
    }

    public MyNetMidiDevice getMyNetMidiDevice() {
        return myNetMidiDevice;
    }

    //回调
    public void setBleCallback(HandDeviceCallBack bleCallback) {
        this.bleCallback = bleCallback;
    }


    //开启搜索计时
    private void addScanningTimeout() {
        // Removing the pending runnable first means a second search restarts the 8-second window
        // instead of leaving an earlier timer that would end the new scan early.
        mHandler.removeCallbacks(timeout);
        mHandler.postDelayed(timeout, 8000);
    }

    Runnable timeout = new Runnable() {
        @Override
        public void run() {
            if (mBleWrapper == null) {
                return;
            }
            // When the 8 seconds pass, scanning stops and the callback is told the search is done,
            // unless the wrapper was destroyed meanwhile.
            stopScanBLE();
            if (bleCallback != null) bleCallback.seachDone();

        }
    };

    //搜索蓝牙
    public void searchBleDevices() {
        // Clearing both collections lets devices from an earlier search be reported again, since
        // duplicates are detected through the map.
        mBlueMap.clear();
        mBlueList.clear();
        Log.d(TAG, "run: mBleWrapper" + (mBleWrapper == null));
        if (mBleWrapper == null) return;
        // Scanning starts on a throwaway thread; the timeout is armed right away on the caller's
        // thread, so it counts from the call and not from when scanning really began.
        new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    Log.d(TAG, "run: startScanning");
                    mBleWrapper.startScanning();
                } catch (Exception e) {
                    Log.d(TAG, "run: " + e.getMessage());
                }
            }
        }.start();
        addScanningTimeout();
    }

    //停止搜索
    public void stopScanBLE() {

        mBleWrapper.stopScanning();
    }


    private boolean isNotify = false;
    /**
     * Raw notification packets for the current batch, cleared when a batch starts and appended
     * once per accepted packet.
     */
    private final ConcurrentLinkedQueue<byte[]> bytes = new ConcurrentLinkedQueue<byte[]>();
    /**
     * True while the last hex string was a multiple of 40 characters and is held in lastStr to be
     * joined with the next notification.
     */
    boolean isOverIndex;
    String lastStr;

    private final BleWrapperUiCallbacks bleWrapperUiCallbacks = new BleWrapperUiCallbacks() {
        @Override
        public void uiDeviceFound(MyDevice device) {
            //添加设备
            if (mBlueMap.containsKey(device.getAddress())) {
                return;
            }
            mBlueMap.put(device.getAddress(), device);
            mBlueList.add(device);
            if (bleCallback != null) {
                // The callback receives the same growing list object each time, not a copy.
                bleCallback.seachedDevice(mBlueList);
            }
        }

        @Override
        public void onDeviceConnecting(BluetoothDevice bluetoothDevice) {

        }

        @Override
        public void onDeviceConnected(BluetoothDevice bluetoothDevice) {
            if (bleCallback != null) {
                // Reports the device chosen in connectBle, since mDevice is set before connect is
                // called.
                bleCallback.connectDevice(mDevice);
            }
            SettingAppRainRowActivity.mode = 1;
        }

        @Override
        public void onDeviceDisconnecting(BluetoothDevice bluetoothDevice) {

        }

        @Override
        public void onDeviceDisconnected(BluetoothDevice bluetoothDevice) {
            GlobalUtils.isConnetBle = false;
            try {
                Log.e("LTZ", "蓝牙已断开：" + bluetoothDevice.getName());
            } catch (Exception e) {
            }
            GlobalUtils.devType = -1;
            // Posted sticky so a subscriber that registers after the disconnect still receives the
            // latest connection change.
            EventBus.getDefault().postSticky("CONNECTED_CHANGE");
        }

        @Override
        public void uiSuccessfulWrite(byte[] value) {
            //写入成功

            Log.e("Vltz", "钢琴指令 " + MD5Util.byteArrayToHexString(value));
        }

        @Override
        public void onDeviceReady(BluetoothDevice bluetoothDevice) {
            //连接成功
            GlobalUtils.isConnetBle = true;
            try {
                // A device not found in the map, or advertising data shorter than 36 characters,
                // throws here; the catch logs it and leaves BLEID as it was.
                MyDevice myDevice = mBlueMap.get(bluetoothDevice.getAddress());
                String parseData = myDevice.getParseData().replace(" ", "");
                // device id from the advertising data; bytes 2..5 are hex-encoded characters
                String idHex = parseData.substring(parseData.length() - 36, parseData.length() - 14);
                String hex1 = idHex.substring(2, 4);
                String hex2 = idHex.substring(4, 6);
                String hex3 = idHex.substring(6, 8);
                String hex4 = idHex.substring(8, 10);
                char char1 = (char) Integer.parseInt(hex1, 16);
                char char2 = (char) Integer.parseInt(hex2, 16);
                char char3 = (char) Integer.parseInt(hex3, 16);
                char char4 = (char) Integer.parseInt(hex4, 16);
                String idChars = "" + char1 + char2 + char3 + char4;
                // The 22-character hex slice becomes 18 characters: the first 2 hex digits, 4
                // decoded characters, then the last 12 hex digits. replace swaps every copy of
                // that 8-digit run, not only the one at position 2.
                GlobalUtils.BLEID = idHex.replace(idHex.substring(2, 10), idChars);
                Log.d("MyPianoService", "connectBlue: " + GlobalUtils.BLEID + "device.getAddress()" + myDevice.getAddress());


            } catch (Exception e) {
                Log.d("MyPianoService", "onDeviceReady: " + e.getLocalizedMessage());
            }

            // Scheduled before the permission and name checks, so this write runs even when the
            // rest of the method returns early.
            mHandler.postDelayed(myNetMidiDevice::setBLECOMM, 400);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
                if (ActivityCompat.checkSelfPermission(getBaseContext(), android.Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) return;
            Log.e("LTZ", "蓝牙已连接：" + bluetoothDevice.getName());
            String name = bluetoothDevice.getName();
            String address = bluetoothDevice.getAddress();
            // A device with no name returns here, so its name and address are not stored and the
            // connect event and the 2000 and 2100 ms writes are never scheduled.
            if (TextUtils.isEmpty(name)) return;
            name = (name == null || "null".equals(name)) ? "" : name;
            Hawk.put("CONECTBLUEDEVICENAME", name);
            Hawk.put("local_dev", address);
            Hawk.put("CONECTBLUEDEVICEADDRES", bluetoothDevice.getAddress());
            mHandler.postDelayed(() -> {
                Log.d(TAG, "CONNECTED_CHANGE: ");
                EventBus.getDefault().post("CONNECTED_CHANGE");
            }, 500);
            //发送读取指令，判断设备模式
            mHandler.postDelayed(myNetMidiDevice::writeConfigMsgReadDeviceType, 2000);
            mHandler.postDelayed(() -> myNetMidiDevice.writeNoVolConfigMsg((byte) 0x0E
                    , (byte) 0x00, (byte) 0, (byte) 0, true), 2100);
        }

        @Override
        public void onError(BluetoothDevice bluetoothDevice, String s, int i) {
            //失败

        }

        @Override
        public void onLinkLossOccurred(BluetoothDevice bluetoothDevice) {

        }

        @Override
        public void uiGotNotification(byte[] data) {
            String s = MD5Util.byteArrayToHexString(data).toUpperCase();
            Log.e("Vltz", "钢琴返回 " + s);
            if (MyPianoService.this.getRTCMidiSendCallBack() != null) {
                // The RTC callback gets each packet as it arrives, before any joining of split
                // packets.
                MyPianoService.this.getRTCMidiSendCallBack().SendAMidi(data);
            }
            // Joins the held full-length string with this one. Example: a 20-byte packet gives 40
            // hex characters and is held; a following 6-byte packet gives 12, the join is 52, 52 %
            // 40 is 12, so one 52-character event is posted.
            if (isOverIndex) s = lastStr + s;
            // Strings under 8 hex characters (4 bytes) post no event and do not change
            // isOverIndex.
            if (s.length() >= 8) {
                Log.d(TAG, "uiGotNotification: " + s.length());
                // a full-length packet means more data follows, so keep it and wait
                isOverIndex = s.length() % 40 == 0;
                if (isOverIndex) {
                    lastStr = s;
                    // A held chunk returns before the queue step below, so it is not added to the
                    // byte queue.
                    return;
                }
                BusEvent busEvent = new BusEvent("Ble", s);
                Log.d(TAG, "uiGotNotification event ble: " + busEvent.getData().toString());
                EventBus.getDefault().post(busEvent);
            }

            if (data != null) {
                Log.e("LTZ333", "getRTCMidiSendCallBack:" + MyPianoService.this.getRTCMidiSendCallBack());
                // Packets reach the resolve thread only while isNotify is set and a resolve thread
                // exists; otherwise the counter drops to zero so the next accepted packet opens a
                // new batch.
                if (!isNotify || midiResolveThread == null) {
                    receive = 0;
                    return;
                }
                // The first packet of a batch stamps its arrival time and clears old queued bytes
                // and resolver input, so data from an earlier batch is not mixed in.
                if (receive == 0) {
                    firstMsgTime = System.currentTimeMillis();
                    Log.e("LTZ333", firstMsgTime + "firstMsgTime");
                    bytes.clear();
                    midiResolveThread.resetInput();
                }
                EventBus.getDefault().post("RECIVER_MIDIMESSAGE_EVENT");
                bytes.add(data);
                midiResolveThread.startSolve();
                receive++;
            }
        }
    };
    /**
     * Number of packets queued in the current batch; zero marks that the next accepted packet
     * starts a new one.
     */
    public int receive;
    public static long firstMsgTime;
    public static long midiStartTime;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.e(TAG, "onStartCommand");
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        Log.e(TAG, "onBind");
        return binder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        Log.e(TAG, "onUnbind");
        return super.onUnbind(intent);
    }


    //连接蓝牙
    public void connectBle(MyDevice device) {
        if (device == null) {
            return;
        }
        stopScanBLE();
        // Asking for the device that is already connected skips reconnecting and only reports it
        // to the callback again.
        if (mBleWrapper.isConnected() && mDevice != null && mDevice.getAddress().equals(device.getAddress())) {
            if (bleCallback != null) bleCallback.connectDevice(mDevice);
            return;
        }
        mDevice = device;
        // An existing link to another device is dropped first; the 400 ms sleep blocks the calling
        // thread to give the disconnect time before the new connect.
        if (mBleWrapper.isConnected()) disconnectBle();
        try {
            Thread.sleep(400);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        String address = device.getAddress();

        if (mBleWrapper == null) {
            Log.e("mBleWrapper.initialize", "error");
            return;
        }
        try {
            // Connect errors are swallowed, so failure shows only through the wrapper's callbacks.
            mBleWrapper.connect(address);
        } catch (Exception e) {
        }


    }


    //断开蓝牙
    public void disconnectBle() {
        if (mBleWrapper == null)
            return;
        if (mBleWrapper.isConnected()) {
            mBleWrapper.diconnect();
        } else {
            Log.e("servce ", "is disconnected");
        }

    }


    public void setPrepareFinished(boolean prepareFinished) {
        this.prepareFinished = prepareFinished;
    }

    MidiDownThread midiDownThread;

    @Override
    public void onDestroy() {
        super.onDestroy();
        mBleWrapper.close();
        // Clearing the static reference makes the next onCreate build and initialize a new
        // wrapper.
        mBleWrapper = null;
        Log.e("LTZ", "MyPianoService onDestroy");
    }

    private void initMidiPlayer() {
        try {
            // Each playback gets a fresh player; the old one is closed first.
            if (midiPlayer != null) {
                midiPlayer.close();
                midiPlayer = null;
            }
            midiPlayer = new MidiPlayer();
            midiPlayer.open();
            // Copies the current hand, click tick, prepare flag and a 200 cache time into the new
            // player, so values set earlier take effect on the next playback.
            midiPlayer.setHand(hand);
            MidiPlayer.setClickMidiTick(clickMidiTick);
            midiPlayer.setPrepareFinished(prepareFinished);
            midiPlayer.setpianocachetime(200);
            midiPlayer.setplayCallback(new OnPlayerBackListener() {
                @Override
                public void onPlayStart(int id) {
                    EventBus.getDefault().post(new BusEvent("playstart", id));
                }

                @Override
                public void onPlayFinished() {
                    EventBus.getDefault().post("playfinish");
                    if (null != midiSendCallBack) midiSendCallBack.playFinish();
                }

                @Override
                public void onPorcessCallBack(int currentTime) {

                    // currentTime is in milliseconds; 125000 prints 2:5, minutes then seconds with
                    // no zero padding.
                    System.out.println("piano display time is:" + currentTime / 1000 / 60 + ":" + currentTime / 1000 % 60);
                    if (midiSendCallBack == null) return;
                    // Reports progress together with the player's total time, read when each
                    // progress update fires.
                    midiSendCallBack.process(currentTime, midiPlayer.getTotalTime());
                }

                @Override
                public void onPorcessxjCallBack(int sizexj, int totalsizexj) {
                    if (midiSendCallBack == null) return;
                    midiSendCallBack.processxj(sizexj, totalsizexj);

                }

                @Override
                public void stopPianoWork() {
                    myNetMidiDevice.sendStop();
                }

                @Override
                public void sendMidiData(ByteBuffer data) {
                    // Copies limit() bytes from the start of the backing array, ignoring position;
                    // this relies on the buffer having an accessible array.
                    int length = data.limit();
                    byte[] readData = new byte[length];
                    for (int i = 0; i < length; i++) {
                        readData[i] = data.array()[data.arrayOffset() + i];
                    }
                    Log.e("LTZ", "播放器：" + toHex(readData));
                    sendDatatoPiano(readData);
                }

                protected final char[] HEX_ARRAY = "0123456789abcdef".toCharArray();

                public String toHex(byte[] data) {
                    if (data == null || data.length == 0) return "";
                    // Each byte takes two hex digits plus a separator except the last, so {0x0A,
                    // 0xFF} gives "0a ff", 5 characters, 2 * 3 - 1.
                    char[] hexChars = new char[data.length * 3 - 1];
                    for (int j = 0; j < data.length; j++) {
                        int v = data[j] & 0xFF;
                        hexChars[j * 3] = HEX_ARRAY[v >>> 4];
                        hexChars[j * 3 + 1] = HEX_ARRAY[v & 0x0F];
                        if (j != data.length - 1) hexChars[j * 3 + 2] = ' ';
                    }
                    return "钢琴返回：" + new String(hexChars);
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    public void sendDatatoPiano(byte[] readData) {
        Log.e("LTZ", MD5Util.byteArrayToHexString(readData));
        // sendDatatoPiano and sendDatatoPiano1 differ only in which MyNetMidiDevice send method
        // they call.
        myNetMidiDevice.sendBytes(readData);

    }

    public void sendDatatoPiano1(byte[] readData) {
        Log.e("LTZ", "sendDatatoPiano1" + MD5Util.byteArrayToHexString(readData));
        myNetMidiDevice.sendBytes1(readData);

    }

    /**
     * Hand setting for the next player; setHand also applies it to a player that already exists.
     */
    int hand = 2;
    public boolean prepareFinished;
    MidiSendCallBack midiSendCallBack;


    private final MidiDownThread.onDownComplete onDownComplete = new MidiDownThread.onDownComplete() {
        @Override
        public void onSuccess(InputStream ios) {
            if (ios != null) {
                playMidi(ios);
            } else {
                Log.e("Midi", "io null");
            }
        }

        @Override
        public void onSuccess(File file) {
            if (file != null) {
                playMidi(file);
            } else {
                Log.e("Midi", "io null");
            }
        }

        @Override
        public void onFail() {
        }
    };

    public void playMidiStart(String url, int waitcount, float speed, int offset) {
        // Sends a stop to the piano and waits 30 ms on the calling thread before building the new
        // player.
        getMyNetMidiDevice().sendStop();
        try {
            Thread.sleep(30);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // The download thread is created and opened once, then reused with a new callback and path
        // for each start.
        if (midiDownThread == null) {
            midiDownThread = new MidiDownThread(this);
            midiDownThread.open();
        }
        initMidiPlayer();
        // Count-in, tempo factor and offset go onto the freshly built player before the download
        // starts, so they are in place when onDownComplete calls playMidi.
        midiPlayer.jiepaiTime = waitcount;
        midiPlayer.setTempoFactor(speed);
        midiPlayer.setOffset(offset);
        midiDownThread.setCallBack(onDownComplete);
        midiDownThread.setPath(url);
        midiDownThread.start();
    }

    public void setHand(int hand) {
        this.hand = hand;
        if (midiPlayer != null) {
            midiPlayer.setHand(hand);
        }
    }


    public void playMidiStop() {
        if (midiPlayer != null) {
            midiPlayer.stop();
            // Zeroes the static click tick; initMidiPlayer sets it again from the clickMidiTick
            // field on the next start.
            MidiPlayer.setClickMidiTick(0);
            System.out.println("playMidiStop");
        }
    }

    public void playMidiStart(String url, int waitcount, boolean isCountDown) {
        System.out.println("playMidiStart");

        getMyNetMidiDevice().sendStop();
        try {
            Thread.sleep(30);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        if (midiDownThread == null) {
            midiDownThread = new MidiDownThread(this);
            midiDownThread.open();
        }
        initMidiPlayer();
        midiPlayer.jiepaiTime = waitcount;
        // This overload sets the countdown flag and leaves tempo and offset at the new player's
        // own defaults.
        midiPlayer.setCountDown(isCountDown);
        midiDownThread.setCallBack(onDownComplete);
        midiDownThread.setPath(url);
        midiDownThread.start();
        System.out.println("playMidiStart over");
    }

    public void playMidiRestart(String url, int waitcount, float speed, int offset) {
        // A running player is rewound to 0 and stopped; playMidiStart then closes it and builds a
        // new one anyway.
        if (midiPlayer != null && midiPlayer.isRunning) {
            midiPlayer.seekToPosition(0);
            midiPlayer.stop();
        }
        playMidiStart(url, waitcount, speed, offset);
    }


    /**
     * Expects midiPlayer to have been built by playMidiStart. Failures in setDataSource or start are only
     * printed.
     */
    private void playMidi(InputStream ios) {
        try {
            midiPlayer.setDataSource(ios);
            midiPlayer.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as the stream version but reads from a downloaded file; it expects midiPlayer to have
     * been built by playMidiStart.
     */
    public void playMidi(File file) {
        try {
            midiPlayer.setDataSource(file);
            midiPlayer.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
