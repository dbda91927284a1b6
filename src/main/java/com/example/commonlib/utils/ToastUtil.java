package com.example.commonlib.utils;

import android.view.Gravity;
import android.widget.Toast;

import com.example.commonlib.base.BaseApplication;

/**
 * Toasts shown with the application context, for callers that hold no context.
 */
public class ToastUtil {

    public static void showToast(String text) {
        Toast.makeText(BaseApplication.mApplication, text, Toast.LENGTH_SHORT).show();
    }

    public static void showCenterToast(String text) {
        Toast toast = Toast.makeText(BaseApplication.mApplication, text, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
