package com.example.commonlib.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * A full-screen popup showing one layout; its root view takes the taps outside the items.
 */
public class PopUtils extends PopupWindow {

    public PopUtils(Context context, int layoutId) {
        super(LayoutInflater.from(context).inflate(layoutId, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
    }

    public View getRootView() {
        return getContentView();
    }

    public <T extends View> T getView(int id) {
        return getContentView().findViewById(id);
    }

    public interface OnDismissListener extends PopupWindow.OnDismissListener {
    }
}
