/*
 * Builds the app's dialogs on the my_dialog style, none of which close on back or an outside
 * touch, and finds their views through a per-instance cache. initDialogDontShow creates the dialog
 * and keeps its window's decor view in rootView. initDialog shows it centred at a fixed width, and
 * showDialog fills the dialog_nomal layout and wires its two buttons to the shared callback.
 * getView always searches the dialog built last, because rootView is replaced on each build while
 * views already in mViews stay cached.
 */
package com.evrirex.playsing.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.evrirex.playsing.R;

/**
 * Each instance caches views from the dialog it built, so use one instance per dialog.
 */
public class DialogUtils {

    /**
     * Confirm and cancel of the message dialogs.
     */
    public interface Callback {
        void confim();

        void cancle();
    }

    private final SparseArray<View> mViews;
    private final Context mContext;
    private Callback callback;
    public ViewGroup rootView;

    public DialogUtils(Context context) {
        this.mContext = context;
        mViews = new SparseArray<View>();
    }

    public void setCallBack(Callback callback) {
        this.callback = callback;
    }

    /**
     * 通过viewId获取控件
     */
    public View getView(int viewId) {
        // A found view is stored under its id. A miss is stored as null, so the next call for that
        // id looks it up again.
        View view = mViews.get(viewId);
        if (view == null) {
            view = rootView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        return view;
    }

    /**
     * Builds the dialog without showing it; its views can be looked up once the caller shows it.
     */
    public AlertDialog initDialogDontShow(int layoutResID) {
        AlertDialog dialog = new AlertDialog.Builder(mContext, R.style.my_dialog)
                .setView(layoutResID)
                .setCancelable(false)
                .create();
        // getDecorView creates the window's decor if it does not exist yet, so rootView is set
        // even before the dialog is shown.
        rootView = (ViewGroup) dialog.getWindow().getDecorView();
        return dialog;
    }

    public AlertDialog initDialogDontShow1(int layoutResID) {
        return initDialogDontShow(layoutResID);
    }

    /**
     * 显示居中的Dialog
     */
    public AlertDialog initDialog(int layoutResID) {
        AlertDialog dialog = initDialogDontShow(layoutResID);
        // The dialog is shown before its window is centred and sized. The width comes from the
        // size350 dimension and the height wraps the content.
        dialog.show();
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.getWindow().setLayout((int) mContext.getResources().getDimension(R.dimen.size350), LinearLayout.LayoutParams.WRAP_CONTENT);
        return dialog;
    }

    /**
     * Message dialog with the notice title; the buttons call the callback set at click time.
     */
    public AlertDialog initDialog(String msg) {
        return showDialog(mContext, msg);
    }

    public AlertDialog showDialog(Context context, String msg) {
        return showDialog(context, context.getString(R.string.notifyTitle), msg);
    }

    public AlertDialog showDialog(Context context, String title, String msg) {
        // initDialog has already shown the dialog, so the title, text and buttons of dialog_nomal
        // can be found here.
        AlertDialog dialog = initDialog(R.layout.dialog_nomal);
        ((TextView) getView(R.id.tv_title)).setText(title);
        ((TextView) getView(R.id.tv_content)).setText(msg);
        TextView sure = (TextView) getView(R.id.btn_sure);
        sure.setText(R.string.sure);
        // Each button closes the dialog first and then calls the callback if there is one. With no
        // callback, both buttons only close the dialog.
        sure.setOnClickListener(v -> {
            dialog.dismiss();
            if (callback != null) callback.confim();
        });
        TextView cancel = (TextView) getView(R.id.btn_cancel);
        cancel.setText(R.string.cancel);
        cancel.setOnClickListener(v -> {
            dialog.dismiss();
            if (callback != null) callback.cancle();
        });
        return dialog;
    }

    /**
     * Loading dialog holding the animation; it closes when the animation is cancelled or ends.
     */
    public AlertDialog showAnimDialog(LottieAnimationView view) {
        AlertDialog dialog = new AlertDialog.Builder(mContext, R.style.my_dialog)
                .setView(view)
                .setCancelable(false)
                .create();
        // With infinite repeats the animation never ends by itself, so the dialog stays open until
        // the caller cancels or ends the animation.
        view.setRepeatCount(LottieDrawable.INFINITE);
        view.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                dialog.dismiss();
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                dialog.dismiss();
            }
        });
        dialog.show();
        view.playAnimation();
        return dialog;
    }
}
