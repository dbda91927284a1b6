/*
 * Shows an update prompt built from intent extras, then either installs an APK that is already
 * downloaded or downloads it. onCreate reads the extras and binds the views, and initUi fills in
 * the texts and wires both buttons. A forced update ("1") hides the cancel button, and
 * onBackPressed ignores back. A tap on the confirm button installs the local file when it exists;
 * otherwise it passes the URL to download(), which toggles one download kept in AppDownLoadManager
 * under the tag "xx". The download listener writes progress into the confirm button and closes the
 * prompt when the download completes or fails.
 */
package com.evrirex.playsing.activity.mine;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.evrirex.playsing.R;
import com.evrirex.playsing.base.BaseActivity;
import com.evrirex.playsing.base.MyApplication;
import com.evrirex.playsing.eventbus.BusEvent;
import com.evrirex.playsing.utils.DownLoadUtils;
import com.evrirex.playsing.utils.ToastUtils;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

import ysgq.yuehyf.com.communication.download.AppDownLoadHelper;
import ysgq.yuehyf.com.communication.download.AppDownLoadManager;
import ysgq.yuehyf.com.communication.download.AppProgressListener;
import ysgq.yuehyf.com.communication.utils.FileUtils;
import ysgq.yuehyf.com.communication.utils.GlobalUtils;

public class InstallDialogActivity extends BaseActivity {

    TextView tvVersion;
    TextView tvDsc;
    Button btnSure;
    TextView btnCancel;
    /**
     * path is the download URL passed to setUrl; file is the local APK path that is checked for
     * existence before installing.
     */
    private String path;
    private String file;
    private String cotent;
    private String versionNum;
    private String isForceUpdate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_install);
        tvVersion = findViewById(R.id.tv_version);
        tvDsc = findViewById(R.id.tv_dsc);
        btnSure = findViewById(R.id.btn_sure);
        btnCancel = findViewById(R.id.btn_cancel);
        // Touches outside the window do not finish the activity, so it closes only through the
        // buttons, back, or the download callbacks.
        setFinishOnTouchOutside(false);
        file = getIntent().getStringExtra("file");
        path = getIntent().getStringExtra("path");
        cotent = getIntent().getStringExtra("cotent");
        versionNum = getIntent().getStringExtra("versionNum");
        isForceUpdate = getIntent().getStringExtra("isForceUpdate");
        initUi();
    }

    /**
     * 初始化界面
     */
    private void initUi() {
        if (cotent != null && !"".equals(cotent)) {
            tvDsc.setText(cotent);
        }
        if("1".equals(isForceUpdate)){
            btnCancel.setVisibility(View.GONE);
        }

        // A global flag marks a download already in progress, so the confirm button starts out
        // labelled as downloading.
        if (GlobalUtils.isDownLoad) {
            btnSure.setText(R.string.downloading);
        }

        tvVersion.setText(getString(R.string.versions_num) + versionNum);
        btnCancel.setOnClickListener(v -> {
            //取消
            finish();
        });
        btnSure.setOnClickListener(v -> {
            //已经下载
            if (FileUtils.exists(file)) {
                // The process is killed right after the installer starts, so no code in this app
                // runs after this point.
                DownLoadUtils.installApk(InstallDialogActivity.this, new File(file));
                android.os.Process.killProcess(android.os.Process.myPid());
            } else if (!TextUtils.isEmpty(path)) {
                download();
                // A tap while an earlier download runs only cancels it; the button then offers the download.
                if (AppDownLoadManager.getInstance().getHelperByTag("xx") != null) {
                    // When a helper is registered under "xx" after the call, the button is
                    // disabled while that helper exists; onStart and update later overwrite this
                    // label.
                    btnSure.setText(R.string.connecting_service);
                    btnSure.setEnabled(false);
                }
            }
        });
    }

    /**
     * 强行更新不能点
     */
    @Override
    public void onBackPressed() {
        if("1".equals(isForceUpdate)){
            return;
        }
        super.onBackPressed();
    }

    /**
     * 下载文件
     */
    private void download() {
        // At most one download is tracked, under the tag "xx": if a helper is registered, it is
        // cancelled instead of a second one being started.
        if (AppDownLoadManager.getInstance().getHelperByTag("xx") != null) {
            AppDownLoadManager.getInstance().cancelHelperByTag("xx");
            btnSure.setText(R.string.download);
        } else {

            // A missing version falls back to "common", which gives <logdir>/commonxyf_updata.apk;
            // a version "2.1" gives <logdir>/2.1xyf_updata.apk.
            if (versionNum == null) {
                versionNum = "common";
            }
            //安装包路径
            String name = versionNum + "xyf_updata";
            String apkPath = MyApplication.getContext().getLogPathDir() + "/" + name + ".apk";
            AppDownLoadHelper helper = new AppDownLoadHelper.Builder()
                    .setPath(apkPath)
                    .setTag("xx")
                    .setUrl(path)
                    .setDownLoadListener(new AppProgressListener() {
                        @Override
                        public void onStart() {
                            Log.i("tag", "========开始");

                            btnSure.setText(R.string.downloading0);
                        }

                        @Override
                        public void update(long readLength, long countLength, boolean isDownend) {
                            // The percentage is bytes read over the total, computed in float: 512
                            // of 2048 gives 25. A zero total makes the float infinite or NaN, and
                            // the int cast turns that into Integer.MAX_VALUE or 0.
                            int result = (int) (100 * 1.0f * readLength / countLength);
                            Log.i("tag", "========" + result);
                            btnSure.setText(getString(R.string.downloading) + result + "%");
                        }

                        @Override
                        public void onCompleted() {
                            btnSure.setText(R.string.download_finish);
                            // On completion, an "appUpdate" BusEvent is posted on the default
                            // EventBus and the prompt closes; nothing is installed here.
                            EventBus.getDefault().post(new BusEvent("appUpdate"));
                            finish();

                            Log.i("tag", "========" + Thread.currentThread().getName());

                        }

                        @Override
                        public void onError(String errorMsg) {
                            // On failure, the label and a toast report the error and the prompt
                            // closes, so a retry means opening the prompt again.
                            btnSure.setText(R.string.download_error);
                            ToastUtils.showToast(mContext, getString(R.string.download_error));
                            finish();

                            Log.i("tag", "========失败" + errorMsg);
                        }
                    }).create();
            helper.execute();

        }

    }
}
