/*
 * Builds a top-anchored tip dialog that says why a permission is being asked for. Each public
 * method picks one reason string and passes it to showTip. showTip inflates the shared tip layout
 * through DialogUtils and puts the reason into the layout's text view.
 */
package com.example.commonlib.utils;

import android.app.Activity;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.example.commonlib.R;

/**
 * Explanatory dialogs shown at the top while a system permission request is pending. The caller
 * dismisses the returned dialog when the request ends.
 */
public class PermissionChecker {

    public static AlertDialog showFindAndConnectPermissionDialog(Activity activity) {
        return showTip(activity, R.string.searchandconnnectpermission_reason_tip);
    }

    public static AlertDialog showLocationPermissionDialog(Activity activity) {
        return showTip(activity, R.string.locationpermission_reason_tip);
    }

    public static AlertDialog showStorePermissionDialog(Activity activity) {
        return showTip(activity, R.string.storagepermission_reason_tip);
    }

    public static AlertDialog showCameraPermissionDialog(Activity activity) {
        return showTip(activity, R.string.camerapermission_reason_tip);
    }

    private static AlertDialog showTip(Activity activity, int tip) {
        DialogUtils dialogUtils = new DialogUtils(activity);
        AlertDialog dialog = dialogUtils.initTopDialog(R.layout.layout_permission_tip);
        TextView text = dialogUtils.getView(R.id.permission_changjing);
        // setText with an int takes a string resource id, so tip must be one of the R.string
        // reasons, not raw text.
        text.setText(tip);
        return dialog;
    }
}
