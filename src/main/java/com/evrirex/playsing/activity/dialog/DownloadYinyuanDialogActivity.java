/*
 * Offers to download the sound package, showing its size and an estimated time. On confirm it
 * starts a DownloadHelper task that saves yinyuan.zip and registers for "yinyuan" broadcasts.
 * Those broadcasts update the progress bar and button text, and close the dialog on completion or
 * error. Cancel pauses a running task before closing.
 */
package com.evrirex.playsing.activity.dialog;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.example.commonlib.ExtKt;
import com.example.commonlib.utils.PkgUtil;
import com.example.commonlib.utils.ScreenUtils;
import com.evrirex.playsing.R;
import com.evrirex.playsing.base.BaseActivity;
import com.evrirex.playsing.utils.SystemTool;

import download.DownloadHelper;
import download.FileInfo;

import java.io.File;

import ysgq.yuehyf.com.communication.utils.FileUtils;

public class DownloadYinyuanDialogActivity extends BaseActivity implements View.OnClickListener {
    boolean isRegister;


    TextView tvDialogTitle;
    TextView tvSize;
    TextView btnCancel;
    Button btnSure;
    ImageView ivClose;
    SeekBar seekbar;
    String filepath;
    File file;
    DownloadHelper mDownloadHelper;
    private String size;//音源包大小
    private String url;//下载地址
    private String md5;//md5 校验值


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_download_yinyuan);
        tvDialogTitle = findViewById(R.id.tv_dialog_title);
        tvSize = findViewById(R.id.tv_size);
        ivClose = findViewById(R.id.iv_close);
        btnSure = findViewById(R.id.btn_sure);
        btnCancel = findViewById(R.id.btn_cancel);
        seekbar = findViewById(R.id.seekbar);

        // Sizes the title, and so the dialog, from the screen width: phone portrait uses
        // width/1.2, pad portrait width/2, and any landscape width/3. For example, a
        // 1080-pixel-wide phone in portrait gets 900.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tvDialogTitle.getLayoutParams();
        int width = ScreenUtils.getScreenWidth(mContext);
        boolean isPad = PkgUtil.isPad(this);
        boolean isLandscape = ExtKt.isLandscape(this);
        if (isPad || isLandscape) { //pad 或 横屏
            if (!isPad && isLandscape) {//手机横屏
                width = width / 3;
            } else if (isPad && !isLandscape){//pad 竖屏
                width = width / 2;
            } else {//pad 横屏
                width = width / 3;
            }
        } else {//手机的竖屏
            width = (int) (width / 1.2);
        }
        layoutParams.width = width;
        tvDialogTitle.setLayoutParams(layoutParams);
        // Touches outside the dialog do not close it.
        setFinishOnTouchOutside(false);


        size = getIntent().getStringExtra("size");
        url = getIntent().getStringExtra("url");
        md5 = getIntent().getStringExtra("md5");
        //按设备可用内存显示预计时间
        tvSize.setText(String.format(getString(R.string.check_yinyuansize1), size, SystemTool.getDeviceUsableMemory(this) > 1800 ? 5 : 2));
        initUi();
    }


    private void initUi() {
        btnCancel.setOnClickListener(this);
        btnSure.setOnClickListener(this);
        ivClose.setOnClickListener(this);

    }


    @Override
    public void onClick(View v) {
        // Starts only when a URL was supplied and no file exists at filepath. The button is then
        // disabled, so repeated taps cannot add more tasks.
        if (v.getId() == R.id.btn_sure) {// 下载
            if (!FileUtils.exists(filepath)) {
                if (!TextUtils.isEmpty(url)) {
                    download();
                    btnSure.setText(R.string.connecting_service);
                    btnSure.setEnabled(false);
                }
            }
        } else if (v.getId() == R.id.iv_close) {// 关闭
            finish();
        } else if (v.getId() == R.id.btn_cancel) {// 取消
            // Pauses only after a download has created the file, then submits the helper again
            // before closing.
            if (filepath != null && file != null && file.exists()) {
                mDownloadHelper.pauseTask(url, file, "yinyuan");
                mDownloadHelper.submit(this);
            }
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

    private void download() {
        mDownloadHelper = DownloadHelper.getInstance();
        // The task tag "yinyuan" matches the broadcast action registered below.
        filepath = FileUtils.getFile(this, "voince") + "yinyuan.zip";
        file = new File(filepath);
        mDownloadHelper.addTask(url, file, "yinyuan");
        mDownloadHelper.submit(this);

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("yinyuan");
        // Records the registration so onDestroy unregisters only when download ran.
        isRegister = true;
        registerReceiver(receiver, intentFilter);

        btnSure.setText(R.string.downloading0);
        btnSure.setBackground(null);
        seekbar.setVisibility(View.VISIBLE);

    }

    private BroadcastReceiver receiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                FileInfo extra = (FileInfo) intent.getSerializableExtra("yaoxiaowen_download_extra");
                Log.d("jumper", extra.toString());
                if (extra.getDownloadStatus() == 44) {//下载中
                    // Progress uses long arithmetic to avoid int overflow; for example, 2500000 of
                    // 10000000 bytes gives 25. A size of 0 throws ArithmeticException.
                    int progress = (int) (extra.getDownloadLocation() * 100L / extra.getSize());
                    seekbar.setProgress(progress);
                    btnSure.setText(getString(R.string.downloading) + progress + "%");
                } else if (extra.getDownloadStatus() == 47) {//下载出错
                    btnSure.setText(R.string.download_error);
                    finish();
                } else if (extra.getDownloadStatus() == 46) {//下载完成
                    btnSure.setText(R.string.download_finish);
                    finish();
                }

            }

        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // unregisterReceiver throws for a receiver that was never registered, hence the flag.
        if (isRegister)
            unregisterReceiver(receiver);
    }
}
