/*
 * Scans for Bluetooth pianos, lists them, and connects or disconnects the one the user taps.
 * searchBlue requests runtime permissions through PermissionX, puts the last saved device from
 * Hawk in the list, and asks BleDeviceUtils to scan. Results come back through seachedDevice and
 * seachDone. Before connecting, connectBlue asks the server whether the device's address needs a
 * redemption code; if it does, a scanned code is sent to the server in onActivityResult before
 * connecting. Each connect attempt arms an 11-second timeout on MyHandler. Connection and parsing
 * state is shared with the rest of the app through GlobalUtils flags.
 */
package com.evrirex.playsing.activity.dialog;

import android.Manifest;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.commonlib.utils.PermissionChecker;
import com.example.commonlib.utils.ToastUtil;
import com.gyf.barlibrary.BarHide;
import com.gyf.barlibrary.ImmersionBar;
import com.orhanobut.hawk.Hawk;
import com.permissionx.guolindev.PermissionX;
import com.skateboard.zxinglib.CaptureActivity;
import com.evrirex.playsing.R;
import com.evrirex.playsing.activity.adapter.BlueListAdapter;
import com.evrirex.playsing.base.BaseActivity;
import com.evrirex.playsing.base.MyApplication;
import com.evrirex.playsing.callback.HandDeviceCallBack;
import com.evrirex.playsing.eventbus.BusEvent;
import com.evrirex.playsing.service.MyPianoService;
import com.evrirex.playsing.utils.BleDeviceUtils;
import com.evrirex.playsing.utils.DialogUtils;
import com.evrirex.playsing.utils.MD5Util;
import com.evrirex.playsing.utils.ToastUtils;
import com.melveren.connect.MyDevice;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Response;

import ysgq.yuehyf.com.communication.bean.GsonBaseBean;
import ysgq.yuehyf.com.communication.bean.GsonBooleanBean;
import ysgq.yuehyf.com.communication.utils.GlobalUtils;
import ysgq.yuehyf.com.communication.utils.RetrofitUtils;

public class BleConnectDialogActivity extends BaseActivity implements HandDeviceCallBack {
    public static final String INTENT_AREA_STR = "intent_area_str";
    /**
     * Backs the adapter: seachedDevice clears and refills it, and searchBlue appends the saved
     * device before each scan.
     */
    private final List<MyDevice> myDevices = new ArrayList<>();
    /**
     * Carries the connect timeout check (what 0) and a list refresh (what 1); onDestroy clears it.
     */
    private final MyHandler handler = new MyHandler();
    AlertDialog permissiontipdialog;
    public boolean needland = false;
    /**
     * Device last passed to connectBlue; onActivityResult reads it after a code scan to send its
     * address and connect it.
     */
    MyDevice mycurrentDevice = null;
    /**
     * Device that the pending timeout checks; each setConectTimeOut call overwrites it, so only
     * the latest attempt is checked.
     */
    MyDevice currentDevice = null;
    private RecyclerView lv_device;
    private BlueListAdapter mBlueListAdapter;
    private Context mContext;
    private TextView tv_searching;
    private View ll_nopiano;
    private BleDeviceUtils bleDeviceUtils;
    private boolean showTips;
    /**
     * Stays empty when the intent lacks INTENT_AREA_STR.
     */
    private String mStatisticsPage = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        needCheckBle = false;
        setContentView(R.layout.activity_ble_dialog_connect1);
        ImmersionBar.with(this).hideBar(BarHide.FLAG_HIDE_BAR).init();

        mContext = BleConnectDialogActivity.this;
        MyPianoService service = ((MyApplication) getApplication()).getService();
        // This activity implements HandDeviceCallBack and is passed to BleDeviceUtils together
        // with the application's piano service.
        bleDeviceUtils = new BleDeviceUtils(service, this);
        if (getIntent().hasExtra(INTENT_AREA_STR))
            mStatisticsPage = getIntent().getStringExtra(INTENT_AREA_STR);

        initUi();
    }


    private void initUi() {
        lv_device = findViewById(R.id.rv_device);
        tv_searching = findViewById(R.id.tv_searching);
        ll_nopiano = findViewById(R.id.ll_nopiano);
        View btn_serarch = findViewById(R.id.tv_serarch);
        // Clicks are ignored when onBaseClicked returns false. If the last CONNECTED_CHANGE left
        // isChangeSuccess true, the connection state is broadcast on EventBus before closing;
        // execution then continues to the block below.
        findViewById(R.id.iv_close).setOnClickListener(v -> {
            if (!onBaseClicked()) {
                return;
            }
            if (isChangeSuccess) {
                if (GlobalUtils.isConnetBle) {
                    EventBus.getDefault().post("CLOSE_WITH_CONNECT");
                } else {
                    EventBus.getDefault().post("CLOSE_WITHOUT_CONNECT");
                }
                finish();
            }
            if (GlobalUtils.isConnetBle) {
                finish();
            } else {
                // When no piano is connected, closing waits 500 ms.
                new Handler().postDelayed(() -> finish(), 500);//延迟关闭窗口
            }
        });
        // Clears the NFC address and the saved name and address, so the next search starts without
        // a pre-filled device. Then it disconnects and closes.
        findViewById(R.id.tv_disconnect).setOnClickListener(v -> {
            GlobalUtils.NFCADDRESS = "";
            Hawk.put("local_dev", "");
            Hawk.put("CONECTBLUEDEVICENAME", "");
            Hawk.put("CONECTBLUEDEVICEADDRES", "");
            disConnect();
            finish();
        });
        btn_serarch.setOnClickListener(v -> {
            if (!onBaseClicked()) {
                return;
            }
            searchBlue();
        });
        lv_device.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        mBlueListAdapter = new BlueListAdapter(mContext, myDevices, R.layout.item_bluelist);
        mBlueListAdapter.setDialog(true);
        lv_device.setAdapter(mBlueListAdapter);
        // The size check guards against a list that became shorter after the row was bound. An
        // unconnected row starts a connect; a connected row forgets the saved device, disconnects
        // and rescans.
        mBlueListAdapter.setOnItemClickListener(position -> {
            if (!onBaseClicked()) {
                return;
            }
            if (myDevices.size() > position && !myDevices.get(position).isConnect()) {
                connectBlue(position);
            } else if (myDevices.size() > position && myDevices.get(position).isConnect()) {
                //断开蓝牙
                GlobalUtils.NFCADDRESS = "";
                Hawk.put("local_dev", "");
                Hawk.put("CONECTBLUEDEVICENAME", "");
                Hawk.put("CONECTBLUEDEVICEADDRES", "");
                disConnect();
                // Posted through the same handler, so onDestroy also cancels this delayed rescan.
                handler.postDelayed(() -> searchBlue(),1000);
            }
        });
        searchBlue();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Marks the scan as user-driven for OnMainEvent. On Android 12+ it requests BLUETOOTH_CONNECT
     * and BLUETOOTH_SCAN; older releases need location permission instead. Camera is requested in
     * both cases.
     */
    private void searchBlue() {
        GlobalUtils.isPersonOprate = true;
        lv_device.setVisibility(View.INVISIBLE);
        List permissions = new ArrayList();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            permissions.add(Manifest.permission.BLUETOOTH_CONNECT); // Android 12+
            permissions.add(Manifest.permission.BLUETOOTH_SCAN); // Android 12+
            permissions.add(Manifest.permission.CAMERA);
            // The explanation dialog stays up while the request runs and is dismissed in the
            // callback, whether the request was granted or not.
            permissiontipdialog = PermissionChecker.showFindAndConnectPermissionDialog(this);
        } else {
            permissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
            permissions.add(Manifest.permission.ACCESS_COARSE_LOCATION);
            permissions.add(Manifest.permission.CAMERA);
            permissiontipdialog = PermissionChecker.showLocationPermissionDialog(this);
        }
        PermissionX.init(this)
                .permissions(permissions)
                .request((allGranted, grantedList, deniedList) -> {
                    permissiontipdialog.dismiss();
                    if (allGranted) {
                        lv_device.setVisibility(View.INVISIBLE);
                        ll_nopiano.setVisibility(View.INVISIBLE);
                        tv_searching.setVisibility(View.VISIBLE);
                        MyDevice myDevice;
                        String devicename = Hawk.get("CONECTBLUEDEVICENAME");
                        String deviceaddres = Hawk.get("CONECTBLUEDEVICEADDRES");
                        // When an earlier connection saved both a name and an address, that device
                        // is shown as connected at once. The next seachedDevice call replaces the
                        // whole list.
                        if (!TextUtils.isEmpty(devicename) && !TextUtils.isEmpty(deviceaddres)) {
                            tv_searching.setVisibility(View.INVISIBLE);
                            myDevice = new MyDevice();
                            if (!TextUtils.isEmpty(devicename))
                                myDevice.setName(devicename);
                            myDevice.setAddress(deviceaddres);
                            myDevice.setConnect(true);
                            myDevices.add(myDevice);
                            lv_device.setVisibility(View.VISIBLE);
                        }
                        bleDeviceUtils.searchDevices();
                    } else {
                        // When any permission is denied, the user can open the app settings;
                        // confirming also closes this screen.
                        DialogUtils dialogUtils = new DialogUtils(mContext);
                        dialogUtils.setCallBack(new DialogUtils.Callback() {
                            @Override
                            public void confim() {
                                com.evrirex.playsing.utils.PermissionChecker.getAppDetailSettingIntent(mContext);
                                finish();
                            }

                            @Override
                            public void cancle() {
                            }
                        });
                        dialogUtils.showDialog(this, getString(R.string.notifyTitle), Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? getString(R.string.no_power_search_ble1) : getString(R.string.no_power_search_ble));
                    }
                });
    }

    /**
     * The server answers isRedemptionCode for the device address. True opens the activation
     * dialog. False resets every row, marks this one connecting, arms the 11000 ms timeout and
     * starts the connection. An unsuccessful response or a network failure changes nothing.
     */
    private void connectBlue(int position) {
        Log.e("connectBlue: ", "" + position);
        // A stale position returns quietly, for example after seachedDevice replaced the list with
        // a shorter one.
        if (position >= myDevices.size()) return;
        MyDevice device = myDevices.get(position);
        mycurrentDevice = device;
        RetrofitUtils.getInstance().isRedemptionCode(device.getAddress()).enqueue(new retrofit2.Callback<GsonBooleanBean>() {
            @Override
            public void onResponse(Call<GsonBooleanBean> call, Response<GsonBooleanBean> response) {
                if (response.isSuccessful()) {
                    if (response.body().getResultData()) {
                        showDialog();//需要激活
                    } else {
                        // Clears connect and connecting on every row first, so only the device
                        // being connected shows as connecting.
                        updateUI();
                        device.connecting = true;
                        setConectTimeOut(11000, device);
                        //连接蓝牙
                        bleDeviceUtils.connDevice(device);
                        mBlueListAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onFailure(Call<GsonBooleanBean> call, Throwable t) {

            }
        });

    }

    //是否需要激活
    protected void showDialog() {
        // Confirm opens CaptureActivity with request code 1001, which onActivityResult handles.
        // Close only dismisses the dialog, so the device stays unconnected.
        DialogUtils dialogUtils = new DialogUtils(mContext);
        Dialog dialog = dialogUtils.initDialogDontShow1(R.layout.dialog_scan);
        if (!dialog.isShowing()) {
            dialog.show();
        }
        // Hides the system bars on the dialog window as well as on the activity.
        ImmersionBar.with(this, dialog).hideBar(BarHide.FLAG_HIDE_BAR).init();

        Button btn_confim = (Button) dialogUtils.getView(R.id.btn_confim);
        btn_confim.setOnClickListener(view -> {
            dialog.dismiss();
            Intent i = new Intent(BleConnectDialogActivity.this, CaptureActivity.class);
            startActivityForResult(i, 1001);
        });

        View btn_close = dialogUtils.getView(R.id.btn_close);
        btn_close.setOnClickListener(v -> {
            dialog.dismiss();
        });
    }

    //激活错误提示
    protected void showDialog2(String msg) {
        // Shows the server's activation error text with a single dismiss button.
        DialogUtils dialogUtils = new DialogUtils(mContext);
        Dialog dialog = dialogUtils.initDialogDontShow1(R.layout.dialog_error);
        if (!dialog.isShowing()) {
            dialog.show();
        }
        ImmersionBar.with(this, dialog).hideBar(BarHide.FLAG_HIDE_BAR).init();
        TextView tv_data = (TextView) dialogUtils.getView(R.id.tv_data);
        tv_data.setText(msg);

        Button btn_confim = (Button) dialogUtils.getView(R.id.btn_confim);
        btn_confim.setOnClickListener(view -> {
            dialog.dismiss();
        });
    }

    /**
     * Set on each CONNECTED_CHANGE to the connection state at that moment; the close button reads
     * it.
     */
    boolean isChangeSuccess = false;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a completed scan for request 1001 is handled; a cancelled scan is ignored.
        if (requestCode == 1001 && resultCode == RESULT_OK) {
            if (mycurrentDevice == null) return;
            // The scanned text is sent as the code, together with the device's Bluetooth address
            // and the user id.
            String macinfo = data.getStringExtra(CaptureActivity.KEY_DATA);
            Map<String, Object> map = new HashMap<>();
            map.put("bluetoothMac", mycurrentDevice.getAddress());
            map.put("userId", GlobalUtils.uid);
            map.put("code", macinfo);
            RetrofitUtils.getInstance().insertRedemptionCodeUser(RetrofitUtils.getJsonRequestBody(map))
                    .enqueue(new retrofit2.Callback<GsonBaseBean>() {
                        @Override
                        public void onResponse(Call<GsonBaseBean> call, Response<GsonBaseBean> response) {
                            if (response.isSuccessful()) {
                                try {
                                    // A non-negative reply code means the piano was activated; for
                                    // example, "0" connects and "-1" shows the error dialog. A
                                    // non-numeric code throws and is shown as a toast instead.
                                    int code = Integer.parseInt(response.body().getReplyCode());
                                    if (code >= 0) {
                                        ToastUtils.showLongToast(BleConnectDialogActivity.this, "钢琴激活成功");
                                        updateUI();
                                        mycurrentDevice.connecting = true;
                                        setConectTimeOut(11000, mycurrentDevice);
                                        //连接蓝牙
                                        bleDeviceUtils.connDevice(mycurrentDevice);
                                        mBlueListAdapter.notifyDataSetChanged();
                                    } else {
                                        showDialog2(response.body().getReplyMsg());
                                    }
                                } catch (Exception e) {
                                    ToastUtil.showToast(response.body().getReplyMsg());
                                }
                            } else {
                                ToastUtils.showLongToast(BleConnectDialogActivity.this, response.message());
                            }
                        }

                        @Override
                        public void onFailure(Call<GsonBaseBean> call, Throwable t) {

                        }
                    });
        }
    }

    /**
     * Only resets the flags; callers must notify the adapter themselves.
     */
    public void updateUI() {
        for (MyDevice leftDev : myDevices) {
            leftDev.setConnect(false);
            leftDev.connecting = false;
        }
    }

    /**
     * Schedules what 0 after time milliseconds. Earlier pending messages are not removed here, but
     * the handler drops all of them when one fires.
     */
    public void setConectTimeOut(int time, MyDevice currentDevice) {
        this.currentDevice = currentDevice;
        handler.sendEmptyMessageDelayed(0, time);
    }

    private void disConnect() {
        bleDeviceUtils.disconnDevice();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this).destroy();
        // Removes pending timeouts and delayed rescans so none run after destroy.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void seachedDevice(List<MyDevice> devices) {
        runOnUiThread(() -> {
            myDevices.clear();
            myDevices.addAll(devices);
            lv_device.setVisibility(View.VISIBLE);
            tv_searching.setVisibility(View.INVISIBLE);
            mBlueListAdapter.notifyDataSetChanged();
            // A piano address read from an NFC tag is connected once it is found.
            for (int i = 0; i < myDevices.size(); i++) {
                // The address match is case-insensitive. NFCADDRESS is cleared before connecting,
                // so one tag triggers one connect.
                if (myDevices.get(i).getAddress().equalsIgnoreCase(GlobalUtils.NFCADDRESS) && !myDevices.get(i).isConnect()) {
                    GlobalUtils.NFCADDRESS = "";
                    connectBlue(i);
                }
            }
        });

    }

    @Override
    public void seachDone() {
        tv_searching.setVisibility(View.INVISIBLE);
        if (myDevices == null || myDevices.size() < 1) {
            ll_nopiano.setVisibility(View.VISIBLE);
            lv_device.setVisibility(View.INVISIBLE);
        } else {
            ll_nopiano.setVisibility(View.INVISIBLE);
            lv_device.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void disConnectDevice(MyDevice disDevice) {


    }

    @Override
    public void connectDevice(MyDevice new_device) {
        updateUI();
        new_device.connecting = false;
        Hawk.put("mode", 0); //连接时重置模式
        new_device.setConnect(true);
        handler.sendEmptyMessage(0);
    }

    @Override
    protected void onPause() {
        super.onPause();
        GlobalUtils.isFromConnect = true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BusEvent busEvent) {
        // Upper-cased before matching, so hex digits compare the same whatever their case. getData
        // must be a String or the cast throws.
        String datas = ((String) busEvent.getData()).toUpperCase();
        if ("Ble" == busEvent.getMsg()) {// 只处理蓝牙的数据
            // The two characters after the marker are parsed in base 16. For example,
            // "01F3000A100AFF" splits into "" and "0AFF", giving devType 10.
            if (MD5Util.startsWithRegex(datas, "01F300[0-9A-Fa-f]{2}10")) { //设备类型
                String[] sds = datas.split("01F300[0-9A-Fa-f]{2}10");
                if (sds.length > 1)
                    GlobalUtils.devType = Integer.parseInt(sds[1].substring(0, 2), 16);
            }
            // Version frames are parsed separately by setPianoVersionView.
            if (datas.contains("01F300030E")) {
                setPianoVersionView(datas);
            }
        }
    }

    @Override
    public void OnMainEvent(String event) {
        super.OnMainEvent(event);
        if ("CONNECTED_CHANGE".equals(event)) {
            if (!GlobalUtils.isConnetBle && !GlobalUtils.isPersonOprate && !isDestroyed()) {
                searchBlue();
            } else {
                if (GlobalUtils.isConnetBle) {
                    //获取本地蓝牙的名称（手机自己的名字）
                    BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                    if (bluetoothAdapter != null) {
                        String name = bluetoothAdapter.getName();
                        Log.d(TAG, "本机蓝牙名称: " + name);
                    }
                }

            }
            isChangeSuccess = GlobalUtils.isConnetBle;
        } else if ("closeConnection".equals(event)) {
            finish();
        }
    }

    @Override
    public void finish() {
        // Resets isPersonOprate, which OnMainEvent checks before rescanning after a disconnect.
        super.finish();
        GlobalUtils.isPersonOprate = false;
    }

    /**
     * 解析当前钢琴版本（主版本号和次版本号）
     */
    private void setPianoVersionView(String str) {
        // The first two hex characters after the marker give the main version and the next two
        // give the second version. For example, "01F300030E0102" leaves "0102", giving 1 and 2.
        // Fewer than four characters after the marker throws StringIndexOutOfBoundsException.
        String[] sds = str.split("01F300030E");
        if (sds.length > 1) {
            String se = sds[1];
            String m = se.substring(0, 2);
            String s = se.substring(2, 4);
            GlobalUtils.local_mainVersionCode = Integer.parseInt(m, 16);
            GlobalUtils.local_secondVersionCode = Integer.parseInt(s, 16);
        }
    }

    /**
     * Uses the no-argument Handler constructor, so it runs on the looper of the thread that
     * created the activity.
     */
    class MyHandler extends Handler {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // Drops any other pending timeout, so one check covers all earlier attempts.
                    removeMessages(0);
                    // Acts only if the latest device is still connecting: it marks the device
                    // failed, rescans and tells the user to check the piano.
                    if (currentDevice != null && currentDevice.connecting) {
                        currentDevice.setConnect(false); //连接超时 移除客户端连接
                        currentDevice.connecting = false;
                        searchBlue();
                        Toast.makeText(mContext, getString(R.string.sure_piano_electric), Toast.LENGTH_SHORT).show();
                    }
                    if (mBlueListAdapter != null)
                        mBlueListAdapter.notifyDataSetChanged();
                    break;
                case 1:

                    ll_nopiano.setVisibility(View.INVISIBLE);
                    lv_device.setVisibility(View.VISIBLE);
                    tv_searching.setVisibility(View.INVISIBLE);
                    mBlueListAdapter.notifyDataSetChanged();

                    break;
            }
        }
    }
}
