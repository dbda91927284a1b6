/*
 * Checks for, downloads and hands off app update packages, and also offers file size and MD5
 * helpers. showUpDate either opens InstallDialogActivity with the file, download path, notes,
 * version and force flag, or clears GlobalUtils.isUpdate and posts a plain BusEvent. downAPK works
 * only on Wi-Fi: it sets the global update and download flags and starts an asynchronous Retrofit
 * request. On a 200 reply, a DownThread streams the body into a temporary .apk.deal file and
 * renames it to .apk. Progress and completion travel over EventBus, after which the thread stops
 * DownLoadService and clears GlobalUtils.isDownLoad.
 */
package com.evrirex.playsing.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.content.FileProvider;

import com.evrirex.playsing.activity.mine.InstallDialogActivity;
import com.evrirex.playsing.base.MyApplication;
import com.evrirex.playsing.eventbus.BusEvent;
import com.evrirex.playsing.service.DownLoadService;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.DigestInputStream;
import java.security.MessageDigest;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ysgq.yuehyf.com.communication.utils.FileUtils;
import ysgq.yuehyf.com.communication.utils.GlobalUtils;
import ysgq.yuehyf.com.communication.utils.RetrofitUtils;

public class DownLoadUtils {


    /**
     * Used for the Wi-Fi check in downAPK and for stopping DownLoadService once the download
     * thread finishes.
     */
    private final Context mContext;
    /**
     * Not final because DownThread replaces a null value with "common" before building the file
     * name.
     */
    private String versionNum;
    private final String versionIntroduce;
    private final String url;
    /**
     * Set in onResponse to the running DownThread, so it stays null until a 200 reply arrives.
     */
    public Thread downThread;
    private String mPackageName;

    public DownLoadUtils(Context mContext, String versionNum, String url, String versionIntroduce) {
        this.mContext = mContext;
        this.versionNum = versionNum;
        this.versionIntroduce = versionIntroduce;
        this.url = url;
    }


    /**
     * 更新文件已下载时提示安装
     *
     * @param file          应用路径
     * @param path          下载地址，应用未下载时由提示页下载
     * @param content       更新内容
     * @param version       版本号
     * @param isForceUpdate 是否强制安装
     */
    public static void showUpDate(Context mContext, String file, String path, String content, String version, String isForceUpdate) {
        // The dialog opens either when the file is already on disk or when a non-empty path lets
        // the dialog download it; a missing file with an empty path takes the else branch.
        if (DownLoadUtils.exists(file) || !TextUtils.isEmpty(path)) {
            GlobalUtils.isUpdate = true;//一检查更新，正在下载开启
            Intent intent = new Intent(mContext, InstallDialogActivity.class);
            intent.putExtra("file", file);
            intent.putExtra("path", path);
            intent.putExtra("cotent", content);
            intent.putExtra("versionNum", version);
            intent.putExtra("isForceUpdate", isForceUpdate);
            // Needed because startActivity from a context that is not an Activity, such as a
            // service or the application, requires a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
        } else {
            GlobalUtils.isUpdate = false;
            // An empty BusEvent tells listeners that no update dialog was shown.
            EventBus.getDefault().post(new BusEvent());
        }
    }

    /**
     * 下载更新文件
     */
    public void downAPK(String packageName) {
        mPackageName = packageName;
        // Off Wi-Fi it returns before touching any flag, so isUpdate and isDownLoad keep their
        // previous values.
        if (!SystemTool.isWiFi(mContext)) { //非wifi不下载
            return;
        }
        GlobalUtils.isUpdate = true;//正在下载开启
        GlobalUtils.isDownLoad = true;
        RetrofitUtils.getInstance().downloadFileWithDynamicUrlSync(url)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        Log.d("DownLoadUtils", "onFailure");
                        //下载文件放在子线程
                        if (response.code() == 200) {
                            // On Android, enqueue delivers callbacks on the main thread, so the
                            // body is read on a separate thread to keep network I/O off it.
                            downThread = new DownThread(response.body());
                            downThread.start();
                        } else {
                            // Any code other than 200, including other 2xx codes, is reported as a
                            // failed download.
                            EventBus.getDefault().post(new BusEvent("downloadFail"));
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        // Only logs, so listeners receive no event when the request itself fails.
                        Log.d("DownLoadUtils", "onFailure");
                    }
                });
    }

    class DownThread extends Thread {
        private final ResponseBody body;

        public DownThread(ResponseBody body) {
            this.body = body;
        }

        @Override
        public void run() {
            Looper.prepare();
            InputStream is = null;
            byte[] buf = new byte[4096];
            long sum = 0;
            long total;
            OutputStream os = null;

            try {
                // A null version gives the name commonstudent_updata; for example, "2.1" gives
                // 2.1student_updata.apk under the "app" directory.
                if (versionNum == null) {
                    versionNum = "common";
                }
                String apkName = versionNum + "student_updata";
                // Writing to .apk.deal keeps a partial download away from the .apk path that
                // showUpDate's exists check looks at.
                String tmpPath = FileUtils.getFile(MyApplication.getContext(), "app") + "/" + apkName + ".apk.deal"; //临时文件 代替旧的文件
                String path = FileUtils.getFile(MyApplication.getContext(), "app") + "/" + apkName + ".apk";
                File file = new File(tmpPath);

                try {
                    // OkHttp reports -1 when the length is unknown, so progress strings then read,
                    // for example, "appUpdate/4096/-1".
                    total = body.contentLength();
                    is = body.byteStream();
                    os = new FileOutputStream(file);
                    int len;
                    while ((len = is.read(buf)) != -1) {
                        os.write(buf, 0, len);
                        sum += len;
                        // Each read posts a running total as a plain String; for example, reads of
                        // 4096, 4096 and 1808 bytes out of 10000 post 4096, 8192 and 10000.
                        EventBus.getDefault().post("appUpdate/" + sum + "/" + total);
                        Log.d("DownLoadUtils", "file download: " + sum + " of " + total);
                    }
                    // The rename runs only if the stream ends without an IOException; otherwise
                    // the .deal file stays on disk.
                    renameToNewFile(tmpPath, path);
                    os.flush();
                } catch (IOException e) {

                    e.printStackTrace();
                } finally {
                    if (is != null) {
                        is.close();
                    }
                    if (os != null) {
                        os.close();
                    }
                }
                try {
                    // Waits three seconds before stopping the service and announcing completion.
                    sleep(3000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                Log.e("DownLoadUtils", "down finish");
                stopService();
                GlobalUtils.isDownLoad = false;
                // Posted even after a read or write IOException, because the inner catch only
                // prints it, so listeners cannot tell success from failure from this event alone.
                EventBus.getDefault().post(new BusEvent("appUpdate"));
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Nothing is posted to this thread's looper: quitting it first lets loop return and the thread end.
            Looper.myLooper().quitSafely();
            Looper.loop();
        }
    }

    /**
     * Returns File.renameTo's result, which is false when the move fails, for example when the
     * source file is missing.
     */
    private boolean renameToNewFile(String tmpfile, String newfile) {
        boolean b = new File(tmpfile).renameTo(new File(newfile));
        System.out.println("renameToNewFile is OK ? :" + b);
        return b;
    }

    /**
     * 安装
     */

    public static void installApk(Context context, File file) {
        // Builds an ACTION_VIEW intent for the package with a FileProvider content URI, whose
        // authority is the application's process name (the package name by default) and must match
        // a provider declared in the manifest. Failures such as a file outside the provider's
        // paths or no matching activity are printed and ignored.
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            Uri data;
            data = FileProvider.getUriForFile(context, context.getApplicationInfo().processName, file);
            String type = "application/vnd.android.package-archive";
            // Lets the receiving installer read the content URI, which it could not open
            // otherwise.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(data, type);
            context.startActivity(intent);
            return;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return;
    }

    public static boolean exists(String path) {
        return new File(path).exists();
    }

    /**
     * 获取文件大小
     *
     * @param f
     * @return
     */
    public static long loadFileSize(String f) {
        // Reads the size through the file channel and returns 0 when the file is missing or
        // unreadable, so a 0 result does not distinguish an empty file from a missing one.
        File file = new File(f);
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(file);
            return fis.getChannel().size();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fis != null)
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
        }
        return 0L;
    }

    /**
     * 计算文件的MD5摘要
     *
     * @param file
     */
    public static String checkApkSha(String file) {
        // Despite its name, it computes MD5: the DigestInputStream feeds every byte read into the
        // digest, giving 32 lowercase hex characters, or "" on any exception.
        try {
            MessageDigest sh = MessageDigest.getInstance("MD5");
            FileInputStream fis = new FileInputStream(file);
            DigestInputStream dis = new DigestInputStream(fis, sh);
            byte[] buffer = new byte[8986];
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            while (dis.read(buffer) != -1) {
                baos.write(buffer);
            }
            byte[] digest = sh.digest();

            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < digest.length; i++) {
                // Masking turns the signed byte into 0 to 255; for example, -1 becomes 255 and
                // then "ff".
                int v = digest[i] & 0xFF;

                String str = Integer.toHexString(v);
                // Pads one-digit values, so 10 becomes "a" and then "0a", keeping two characters
                // per byte.
                if (str.length() == 1) {
                    str = "0" + str;
                }
                sb.append(str);
            }
            return sb.toString();
        } catch (Exception e) {
        }
        return "";
    }

    /**
     * 获得文件的MD5消息摘要
     *
     * @param file
     * @return
     */
    public static String getMd5ByFile(String file) {
        // Returns null on any error, unlike checkApkSha, which returns "" in that case.
        String value = null;
        File f = new File(file);
        byte[] buffer = new byte[2048];
        int length = -1;
        try {
            FileInputStream in = new FileInputStream(f);
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            // The loop stops at -1 at end of stream; the > 0 test also stops it on a zero-length
            // read.
            while ((length = in.read(buffer)) > 0) {
                md5.update(buffer, 0, length);
            }
            in.close();
            value = md5ToString(md5.digest());
        } catch (Exception e) {
            System.out.println("error");
        }
        return value;
    }

    /**
     * Produces the same two-digit lowercase hex per byte as checkApkSha; for example, 0x05 becomes
     * "05" and 0xAB becomes "ab".
     */
    public static String md5ToString(byte[] md5) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < md5.length; i++) {
            int v = md5[i] & 0xFF;
            if (v < 0x10) {
                sb.append("0");
            }
            sb.append(Integer.toHexString(v));
        }
        return sb.toString();
    }

    private void stopService() {
        Intent intent = new Intent(mContext, DownLoadService.class);
        mContext.stopService(intent);
    }
}
