/*
 * Shows the two modal dialogs of a file upload, a progress dialog and an update prompt, and builds
 * a seven-byte upload command. Both dialogs are built through DialogUtils, which shows them as it
 * creates them. Both are kept in the one static mAlertDialog, so while either is showing, a call
 * to show the other returns at once without building anything.
 */
package com.example.commonlib.pianoutils;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.example.commonlib.R;
import com.example.commonlib.utils.DialogUtils;
import com.orhanobut.hawk.Hawk;

public class PianoUploadUtils {
    public static AlertDialog mAlertDialog;

    /**
     * 上传指令
     * 0x60 0xB1 0xAF power control_type 0 0
     */
    public byte[] getUploadCommand(int power, int control_type) {
        // The casts keep only the low 8 bits, so power 300 (0x12C) is sent as 0x2C; the last two
        // bytes are fixed at zero.
        return new byte[]{0x60, (byte) 0xB1, (byte) 0xAF, (byte) power, (byte) control_type, 0, 0};
    }

    /**
     * The fields stay null when a dialog is already showing or building this one fails, so callers
     * must check them before use.
     */
    public static class ViewHolder {
        public SeekBar progressBar;
        public TextView tv_progress;
        public TextView tv_msg;
    }


    public static ViewHolder showUpPianoDialog(Context context) {
        ViewHolder viewHolder = new ViewHolder();

        if (mAlertDialog != null && mAlertDialog.isShowing()) {
            return viewHolder;
        }

        try {
            DialogUtils dialogUtils = new DialogUtils(context);
            mAlertDialog = dialogUtils.initDialog(R.layout.dialog_update_gjuploadprogress);
            mAlertDialog.setCancelable(false);
            viewHolder.progressBar = dialogUtils.getView(R.id.pg_update);
            viewHolder.tv_progress = dialogUtils.getView(R.id.tv_progress);
            viewHolder.tv_msg = dialogUtils.getView(R.id.tv_msg);

            viewHolder.progressBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                    // Disabling on the first touch leaves the bar as a display that only code can
                    // move.
                    seekBar.setEnabled(false);
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });

            return viewHolder;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return viewHolder;
    }

    public static void showUpPianoUpdateTip(Context context, final Callback callback, String updateStr, boolean isForceUpdate) {
        if (mAlertDialog != null && mAlertDialog.isShowing()) {
            return;
        }

        try {
            DialogUtils dialogUtils = new DialogUtils(context);
            mAlertDialog = dialogUtils.initDialog(R.layout.dialog_update_gjuploadtip);
            mAlertDialog.setCancelable(false);

            Button btnUpdate = dialogUtils.getView(R.id.btn_update);
            View btnCancel = dialogUtils.getView(R.id.btn_cancel);
            btnCancel.setOnClickListener(v -> {
                // Cancel is recorded only as this stored flag; callback is not called on this
                // path.
                Hawk.put("cancelUpdate",true);
                mAlertDialog.dismiss();
            });

            btnUpdate.setOnClickListener(v -> {
                // The dialog is dismissed before onSubmit runs, so the isShowing guard lets the
                // callback open another dialog.
                mAlertDialog.dismiss();
                callback.onSubmit();
            });
            if (isForceUpdate) {
                // With cancel hidden, update is the only button, and setCancelable(false) keeps
                // back or an outside touch from closing the dialog.
                dialogUtils.getView(R.id.btn_cancel).setVisibility(View.GONE);
            }
            TextView mTextMessage = dialogUtils.getView(R.id.updatetips);
            mTextMessage.setText(updateStr);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public interface Callback {
        void onSubmit();
    }


}
