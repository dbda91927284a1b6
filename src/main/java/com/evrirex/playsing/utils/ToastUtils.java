/*
 * Shows short messages as system or custom-layout toasts. showToast and showCenterToast keep their
 * toast in the static mToast, and both showToast forms cancel it before showing a new one, so
 * repeated calls replace rather than queue; the other methods use local toasts that nothing
 * cancels.
 */
package com.evrirex.playsing.utils;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.evrirex.playsing.R;

public class ToastUtils {
    /**
     * Last toast from showToast or showCenterToast, cancelled by the next showToast call.
     */
    private static Toast mToast;

    public static void showToast(final Context context, final String text) {
        if (mToast != null) {
            mToast.cancel();
        }
        mToast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
        mToast.setText(text);
        mToast.setGravity(Gravity.CENTER, 0, 0);
        mToast.show();
    }

    /**
     * layout must contain a TextView with id tv_msg. The toast is shown long, at the top, pushed
     * down by the size90 dimension.
     */
    public static void showToast(final Context context, final String text,int layout) {
        if (mToast != null) {
            mToast.cancel();
        }
        mToast  = new Toast(context);
        View v = LayoutInflater.from(context).inflate(layout,null);
        TextView toastText = v.findViewById(R.id.tv_msg);
        toastText.setText(text);
        mToast.setDuration(Toast.LENGTH_LONG);
        mToast.setView(v);
        mToast.setGravity(Gravity.TOP, 0, context.getResources().getDimensionPixelOffset(R.dimen.size90));
        mToast.show();
    }

    public static void showLongToast(Context context, String msg) {
        Toast mToast = Toast.makeText(context, msg, Toast.LENGTH_LONG);
        mToast.setText(msg);
        mToast.setGravity(Gravity.CENTER, 0, 0);
        mToast.show();
    }

    public static void showClassTips(Context context, String msg) {
        Toast toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        View v = LayoutInflater.from(context).inflate(R.layout.dialog_toast, null);
        TextView txt_msg = v.findViewById(R.id.toastShowmsg);
        txt_msg.setText(msg);
        toast.setView(v);
        toast.show();
    }
    /**
     * Does not cancel the previous toast but still stores this one, so the next showToast cancels
     * it. It sits 50 px right of center.
     */
    public static void showCenterToast(final Context context, final String text) {
        mToast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
        mToast.setGravity(Gravity.CENTER, 50, 0);
        mToast.setText(text);
        mToast.show();
    }
    /**
     * Shows the toast_no_net layout as it is, with no text set.
     */
    public static void showNoNetToast(final Context context) {
        Toast toast  = new Toast(context);
        View v = LayoutInflater.from(context).inflate(R.layout.toast_no_net,null);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(v);
        toast.show();
    }
}
