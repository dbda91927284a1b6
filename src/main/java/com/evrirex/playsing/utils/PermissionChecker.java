/*
 * Checks the runtime permissions a feature needs, lists the missing ones in a custom dialog, and
 * on confirm either requests them through PermissionX or opens the app's settings page. The choice
 * rests on the isAllGranted flag stored in Hawk, which the request callbacks set to 1 or -1 and
 * which both check methods read. A check returns false as soon as anything is missing, but the
 * dialog and the request finish later, so callers have to check again afterwards.
 */
package com.evrirex.playsing.utils;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import com.orhanobut.hawk.Hawk;
import com.permissionx.guolindev.PermissionX;
import com.evrirex.playsing.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ysgq.yuehyf.com.communication.utils.GlobalUtils;

public class PermissionChecker {

    /**
     * Activity used for the permission checks, for building the dialog and as the PermissionX
     * host; request results live across launches in Hawk, not in this object.
     */
    private final FragmentActivity mActivity;

    public PermissionChecker(FragmentActivity activity) {
        this.mActivity = activity;
    }

    /**
     * Same as checkPermission(true), so camera and microphone are checked along with the Bluetooth
     * or location set.
     */
    public boolean checkPermission() {
        return checkPermission(true);
    }

    /**
     * Returns true only when the camera is already granted; otherwise it returns false at once and
     * the dialog and any request run later.
     */
    public boolean checkOnlyVideoPermission() {
        boolean flag = true;
        List<String> permissions = new ArrayList<>();
        List<String> permissionLacking = new ArrayList<>();
        if (!addPermission(permissions, Manifest.permission.CAMERA))
            permissionLacking.add(GlobalUtils.isEnglish?"Camera":"摄像头");
        if (permissionLacking.size() > 0) {
            flag = false;
            // isAllGranted is -1 only after an earlier request was not fully granted, and then
            // confirming opens the app's settings page instead of asking again; the default 0
            // (never asked) and 1 fall through to the request path.
            if(Hawk.get("isAllGranted",0)==-1){
                DialogUtils.Callback callback = new DialogUtils.Callback() {
                    @Override
                    public void confim() {
                        getAppDetailSettingIntent(mActivity);
                    }

                    @Override
                    public void cancle() {

                    }
                };
                showMessageOKCancel(callback, permissionLacking.toArray(new String[0]));
                return false;
            }
            DialogUtils.Callback callback = new DialogUtils.Callback() {
                @Override
                public void confim() {
                    // The result goes under the same isAllGranted key that checkPermission reads,
                    // so a denial here also sends the next checkPermission dialog to the settings
                    // page.
                    PermissionX.init(mActivity).permissions(permissions).request((allGranted, grantedList, deniedList) -> {
                        if (allGranted) {
                            Hawk.put("isAllGranted", 1);
                        } else {
                            Hawk.put("isAllGranted", -1);
                        }
                    });
                }

                @Override
                public void cancle() {

                }
            };
            showMessageOKCancel(callback, permissionLacking.toArray(new String[0]));
        }
        return flag;
    }

    /**
     * Shows no dialog and returns nothing; the PermissionX request runs only when NFC is missing
     * and isNfcGranted was stored as -1, so with the default 0 nothing is requested.
     */
    public void checkNfcPermission() {
        List<String> permissionLacking = new ArrayList<>();
        List<String> permissions = new ArrayList<>();
        if (!addPermission(permissions, Manifest.permission.NFC)) {
            permissionLacking.add("NFC");
        }
        if (permissionLacking.size() > 0 && Hawk.get("isNfcGranted",0)==-1) {
            PermissionX.init(mActivity).permissions(permissions).request((allGranted, grantedList, deniedList) -> {
                if (allGranted) {
                    Hawk.put("isNfcGranted", 1);
                } else {
                    Hawk.put("isNfcGranted", -1);
                }
            });
        }
    }

    /**
     * When camera is false only the Bluetooth or location set is checked. Example on Android 12
     * with the camera granted and the microphone and both Bluetooth permissions missing: the
     * dialog lists [Microphone, Ble Connect, Ble Scan] in the English UI and the method returns
     * false.
     */
    public boolean checkPermission(boolean camera) {
        boolean flag = true;
        List<String> permissions = new ArrayList<>();
        List<String> permissionLacking = new ArrayList<>();
        if (camera && !addPermission(permissions, Manifest.permission.CAMERA))
            permissionLacking.add(GlobalUtils.isEnglish?"Camera":"摄像头");
        if (camera && !addPermission(permissions, Manifest.permission.RECORD_AUDIO))
            permissionLacking.add(GlobalUtils.isEnglish?"Microphone":"录音");
        // From Android 12 (S) Bluetooth scanning and connecting have their own runtime
        // permissions; older versions need location access for Bluetooth scanning instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (!addPermission(permissions, Manifest.permission.BLUETOOTH_CONNECT))
                permissionLacking.add(GlobalUtils.isEnglish?"Ble Connect":"连接蓝牙");
            if (!addPermission(permissions, Manifest.permission.BLUETOOTH_SCAN))
                permissionLacking.add(GlobalUtils.isEnglish?"Ble Scan":"扫描蓝牙");
        }else {
            // Coarse location is requested together with fine location but has no entry of its own
            // in the dialog text, so the list shows only Location.
            addPermission(permissions, Manifest.permission.ACCESS_COARSE_LOCATION);
            if (!addPermission(permissions, Manifest.permission.ACCESS_FINE_LOCATION))
                permissionLacking.add(GlobalUtils.isEnglish?"Location":"定位");
        }
        if (permissionLacking.size() > 0) {
            flag = false;
            if(Hawk.get("isAllGranted",0)==-1){
                DialogUtils.Callback callback = new DialogUtils.Callback() {
                    @Override
                    public void confim() {
                        getAppDetailSettingIntent(mActivity);
                    }

                    @Override
                    public void cancle() {

                    }
                };
                showMessageOKCancel(callback, permissionLacking.toArray(new String[0]));
                return false;
            }
            DialogUtils.Callback callback = new DialogUtils.Callback() {
                @Override
                public void confim() {
                    PermissionX.init(mActivity).permissions(permissions).request((allGranted, grantedList, deniedList) -> {
                        if (allGranted) {
                            Hawk.put("isAllGranted", 1);
                        } else {
                            Hawk.put("isAllGranted", -1);
                        }
                    });
                }

                @Override
                public void cancle() {

                }
            };
            showMessageOKCancel(callback, permissionLacking.toArray(new String[0]));
        }
        return flag;
    }

    /**
     * message becomes the list in the title through Arrays.toString, e.g. [Camera, Microphone].
     */
    private void showMessageOKCancel(DialogUtils.Callback callback, String[] message) {
        DialogUtils dialogUtils = new DialogUtils(mActivity);
        AlertDialog dialog = dialogUtils.initDialog(R.layout.layout_permission);
        // Not cancelable, so back presses and outside taps are ignored; the close icon and the
        // confirm button below are the only ways out, each running its callback before dismissing.
        dialog.setCancelable(false);
        TextView permissionMsg = (TextView) dialogUtils.getView(R.id.tv_code2);
        permissionMsg.setText(Html.fromHtml(mActivity.getResources().getString(R.string.permission_msg)));
        TextView titlt = (TextView) dialogUtils.getView(R.id.tv_code1);
        titlt.setText(String.format(mActivity.getResources().getString(R.string.need_cam_audio_auth), Arrays.toString(message)));
        dialogUtils.setCallBack(callback);
        dialogUtils.getView(R.id.iv_close).setOnClickListener((view) -> {
            callback.cancle();
            dialog.dismiss();
        });
        View confim = dialogUtils.getView(R.id.btn_sure);
        confim.setOnClickListener((v) -> {
            callback.confim();
            dialog.dismiss();
        });
    }

    /**
     * Returns true when the permission is granted; otherwise appends it to permissionsList, so
     * that list ends up holding exactly the permissions to request. Activity.checkSelfPermission
     * needs API 23 or higher.
     */
    private boolean addPermission(List<String> permissionsList, String permission) {
        if (mActivity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
            permissionsList.add(permission);
            return false;
        }
        return true;
    }

    /**
     * Opens the system App info screen for this package through a package:<packageName> URI;
     * FLAG_ACTIVITY_NEW_TASK lets it start from a non-Activity context.
     */
    public static void getAppDetailSettingIntent(Context context) {
        Intent localIntent = new Intent();
        localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        localIntent.setData(Uri.fromParts("package", context.getPackageName(), null));
        context.startActivity(localIntent);
    }
}
