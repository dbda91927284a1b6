/*
 * Holds app-wide startup and shared state: onCreate opens Hawk storage and loads the saved user
 * into GlobalUtils, then sets request defaults and the image loader. It also starts a
 * started-activity counter, turns on crash reporting once the agreement flag is stored, and
 * installs an RxJava error handler. getContext and updateContext use the static instance that
 * onCreate saves, so they work only after it has run. Storage directories are resolved lazily and
 * cached, and the MyPianoService reference stored by setService is used by getService, stopService
 * and ExitApp.
 */
package com.evrirex.playsing.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.android.arouter.launcher.ARouter;
import com.example.commonlib.base.BaseApplication;
import com.example.commonlib.utils.PkgUtil;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.UsingFreqLimitedMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.orhanobut.hawk.Hawk;
import com.tencent.bugly.crashreport.CrashReport;
import com.evrirex.playsing.service.MyPianoService;
import com.evrirex.playsing.utils.HttpsImageDownloader;
import com.evrirex.playsing.utils.SystemUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.exceptions.UndeliverableException;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import static com.example.commonlib.ConstantsKt.DEVICE_TYPE_PAD;
import static com.example.commonlib.ConstantsKt.DEVICE_TYPE_PHONE;
import static com.example.commonlib.ConstantsKt.SYSTEM_PLATFORM_ANDROID;

import ysgq.yuehyf.com.communication.utils.DeviceUtils;
import ysgq.yuehyf.com.communication.utils.FileUtils;
import ysgq.yuehyf.com.communication.utils.GlobalUtils;
import ysgq.yuehyf.com.communication.utils.RetrofitUtils;

public class MyApplication extends BaseApplication {
    /**
     * Number of activities that are started and not yet stopped; the lifecycle callbacks below
     * change it.
     */
    private int count = 0;
    /**
     * Assigned in onCreate; it is null before that.
     */
    private static MyApplication mApplication;
    boolean isstartgetlog = false;
    private MyPianoService service;
    /**
     * Each of these four paths is resolved on its getter's first call; an empty string means it
     * has not been resolved yet.
     */
    private String logDir = "";
    private String svgDir = "";
    private String imgDir = "";
    private String h5Dir = "";

    public static MyApplication getContext() {
        return mApplication;
    }

    /**
     * 根据全局常量更新应用上下文配置（语言、国家）
     * <p>
     * 该方法通过读取 GlobalUtils.isEnglish / isFanti 判断应用语言，
     * 并同步更新默认 Locale 及 Resources 配置。
     */
    public static void updateContext() {
        Locale locale;
        // Example: isEnglish gives en_US; otherwise isFanti gives zh_HK, and neither gives zh_CN.
        if (GlobalUtils.isEnglish) {
            locale = new Locale(Locale.ENGLISH.getLanguage(), Locale.US.getCountry());
        } else {
            if (GlobalUtils.isFanti) {
                locale = new Locale("zh", "HK");
            } else {
                locale = new Locale("zh", "CN");
            }
        }
        Locale.setDefault(locale);
        // Edits the resources' current configuration object in place and pushes it back, so later
        // resource lookups use the new locale.
        Configuration config = mApplication.getResources().getConfiguration();
        config.locale = locale;
        mApplication.getResources().updateConfiguration(config, mApplication.getResources().getDisplayMetrics());
    }


    @Override
    public void onCreate() {
        super.onCreate();
        // Hawk must be initialised before the Hawk.get calls below and before checkProtocol and
        // the lifecycle counter read it.
        Hawk.init(this).build();
        // The logged-in user, as RequestInterceptor reads it: the user's language applies from the first screen.
        GlobalUtils.uid = Hawk.get("userId");
        GlobalUtils.token = Hawk.get("token");
        // Set before the rest of startup, so code running from here on can reach the instance
        // through getContext.
        mApplication = this;
        Log.e("LTZ", "CarodOnlineStudent MyApplication onCreate" + this);

        ARouter.init(this);
        DeviceUtils.init(this);
        // Clears the two stored device entries on every launch, so none carry over from an earlier
        // process.
        initSharedPreferencesUtils();
        GlobalUtils.url_extr = "";
        GlobalUtils.baseUrl = "https://svc.service.example";
        GlobalUtils.versioncode = "1.0.8";
        GlobalUtils.versionOrder = 8;

        initImageLoader(this);
        // Registers the counter during onCreate, before any activity can start.
        getAppForegroundStatus();
        checkProtocol();//检查是否已同意隐私协议
        // Saved before any screen calls updateContext, so it keeps the system's locale rather than
        // the one the app picks.
        Hawk.put("sysLocal", Locale.getDefault());//记录系统值

        // Installs the error handler last.
        setRxJavaErrorHandler();
    }

    /**
     * 用户协议
     * 同意之后再初始化bugly
     */
    public void checkProtocol() {
        // Crash reporting starts only once "hasconfirm" has been stored as true; until then,
        // nothing is reported in this process.
        if (Hawk.get("hasconfirm", false)) {
            CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
            CrashReport.setDeviceModel(getApplicationContext(), Build.MODEL);//上报崩溃信息机型
        }
    }

    public void recordloginfo() {
        Log.i("hkd", "MyApplication line 174 has confirm privacy protocol");
        // Creates the log directory if needed, then passes the path to FileUtils.removeFileByTime.
        File file = new File(getLogPathDir());
        if (!file.exists())
            file.mkdirs();
        FileUtils.removeFileByTime(getLogPathDir());
    }

    /**
     * 获取日志目录
     * @return logDir
     */
    public String getLogPathDir() {
        // Unlike the other three directory getters, this one does not create the directory;
        // recordloginfo does.
        if (TextUtils.isEmpty(logDir)) {
            logDir = FileUtils.getFile(this, "log");
        }
        return logDir;
    }

    /**
     * 获取H5本地目录
     * @return h5Dir
     */
    public String getH5LocalPathDir() {
        // The directory is created only on the first call; later calls return the cached path
        // without checking the disk again.
        if (TextUtils.isEmpty(h5Dir)) {
            h5Dir = FileUtils.getFile(this, "h5");
            File file = new File(h5Dir);
            if (!file.exists())
                file.mkdirs();
        }
        return h5Dir;
    }

    /**
     * 获取图片目录
     *
     * @return imgDir
     */
    public String getImgPathDir() {
        if (TextUtils.isEmpty(imgDir)) {
            imgDir = FileUtils.getFile(this, "img");
            File file = new File(imgDir);
            if (!file.exists())
                file.mkdirs();
        }
        return imgDir;
    }

    /**
     * 获取svg目录
     *
     * @return svgDir
     */
    public String getSvgPathDir() {
        if (TextUtils.isEmpty(svgDir)) {
            svgDir = FileUtils.getFile(this, "svg");
            File file = new File(svgDir);
            if (!file.exists())
                file.mkdirs();
        }
        return svgDir;
    }

    /**
     * 判断应用是否在前台
     * 原理：判断当前APP所有的活动页面状态
     * 任意一个页面 onStop ，count 就会 -1  直到最后一次 onStop，count = 0
     */
    private void getAppForegroundStatus() {
        registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
                // The count rises to 1 only when the first visible activity starts. Switching from
                // A to B runs B's onStart before A's onStop, so the count goes 1, 2, 1 and no
                // report is sent.
                count++;
                boolean hasconfirm = Hawk.get("hasconfirm", false);//是否确认用户协议
                // Example: all screens stopped (count 0), one starts (count 1), and if the
                // agreement flag is set a report is sent; a second screen starting makes 2 and
                // sends nothing.
                if (count <= 1 && hasconfirm) {//APP在后台又重新回到前台
                    reportYunsLoginLog();//上报运维平台打开应用日志
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                count--;
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
        // Passes the application context to RetrofitUtils here during onCreate.
        RetrofitUtils.setContext(this);
    }

    /**
     * 上报用户登录运维平台接口
     */
    private void reportYunsLoginLog() {
        // Skipped when no user id was loaded from Hawk at startup.
        if (GlobalUtils.uid != null) {
            int deviceType = PkgUtil.isPad(this) ? DEVICE_TYPE_PAD : DEVICE_TYPE_PHONE; //1 pad、2 phone
            Map<String, Object> map = new HashMap<>();
            map.put("deviceBrand", SystemUtil.getDeviceBrand());
            map.put("deviceModel", SystemUtil.getDeviceModel());
            map.put("deviceType", deviceType);  // type=1:pad
            map.put("optSystemVersion", SystemUtil.getSystemVersion());
            map.put("systemPlatform", SYSTEM_PLATFORM_ANDROID);
            map.put("systemType", 1);

            // The request runs on the IO scheduler and the result is handled on the main thread;
            // failures are only logged.
            RetrofitUtils.getInstance()
                    .insertYunsLoginLog(RetrofitUtils.getJsonRequestBody(map))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(bean -> {
                        // Reply code "0" counts as success; any other code, or an error, is only
                        // logged.
                        if ("0".equals(bean.getReplyCode())) {
                            Log.e("MyApplication", "接口数据上报成功");
                        } else {
                            Log.e("MyApplication", "接口数据上报失败：" + bean.getReplyMsg());
                        }
                    }, error -> {
                        Log.e("MyApplication", "接口数据上报失败：" + error.getMessage());
                    });
        }
    }

    /**
     * 初始化缓存相关内容
     *
     * @param context 上下文
     */
    public static void initImageLoader(Context context) {
        // 5 MiB is 5 242 880 bytes; divided by 5 and times 2 it gives 2 097 152 bytes (2 MiB),
        // which is both the frequency-limited cache's limit and the memory cache size.
        final int memoryCacheSize = 5 * 1024 * 1024;
        File cacheDir = new File(StorageUtils.getCacheDirectory(context), "imageloader/Cache");
        ImageLoaderConfiguration.Builder builder = new ImageLoaderConfiguration.Builder(context);
        // NORM_PRIORITY - 2 is priority 3, which keeps image threads below normal threads.
        builder.threadPriority(Thread.NORM_PRIORITY - 2);
        builder.denyCacheImageMultipleSizesInMemory();
        builder.memoryCache(new UsingFreqLimitedMemoryCache(memoryCacheSize / 5 * 2));
        builder.memoryCacheSize(memoryCacheSize / 5 * 2);
        builder.diskCacheSize(50 * 1024 * 1024);
        builder.diskCacheFileNameGenerator(new Md5FileNameGenerator());
        // LIFO loads the most recently requested image first, such as a row just scrolled into
        // view.
        builder.tasksProcessingOrder(QueueProcessingType.LIFO);
        builder.diskCacheFileCount(100);
        builder.diskCache(new UnlimitedDiskCache(cacheDir));
        builder.defaultDisplayImageOptions(DisplayImageOptions.createSimple());
        builder.writeDebugLogs();
        // Images are fetched through the app's HttpsImageDownloader, created with the two timeout
        // values shown.
        builder.imageDownloader(new HttpsImageDownloader(context, 5000, 30000));
        ImageLoader.getInstance().init(builder.build());
    }

    public MyPianoService getService() {
        // On API 26 and above a null service starts MyPianoService in the foreground; on older
        // versions nothing starts. The field is returned as it is either way, so this call can
        // still return null.
        if (service == null) {
            Log.e("LTZ", "服务为空");
            Intent intent = new Intent(this, MyPianoService.class);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                startForegroundService(intent);
            }
        }
        return service;
    }

    public void setService(MyPianoService myPianoService) {
        service = myPianoService;
    }

    private void initSharedPreferencesUtils() {
        // Clears the two stored device entries; ExitApp clears the same two keys.
        Hawk.put("CONECTBLUEDEVICENAME", "");
        Hawk.put("CONECTBLUEDEVICEADDRES", "");
    }

    /**
     * 退出应用
     */
    public void ExitApp() {
        Hawk.put("CONECTBLUEDEVICENAME", "");
        Hawk.put("CONECTBLUEDEVICEADDRES", "");
        stopService();
        System.gc();
    }

    /**
     * 退出服务
     */
    public void stopService() {
        // Removes the foreground notification and stops the service both from inside and through
        // an intent.
        getService().stopForeground(true);
        getService().stopSelf();
        stopService(new Intent(this, MyPianoService.class));
    }

    private void setRxJavaErrorHandler() {
        // Leaves an existing handler in place, and skips setup if RxJava's plugins are locked
        // down.
        if (RxJavaPlugins.getErrorHandler() != null || RxJavaPlugins.isLockdown()) {
            Log.d("App", "setRxJavaErrorHandler getErrorHandler()!=null||isLockdown()");
            return;
        }
        RxJavaPlugins.setErrorHandler(e -> {
            // This check runs first, so a wrapped exception of any type, a null pointer included,
            // is only logged.
            if (e instanceof UndeliverableException) {
                Log.d("App", "setRxJavaErrorHandler UndeliverableException=" + e.getCause());
                return;
            }
            // I/O and interrupt errors are dropped without a log.
            if (e instanceof IOException) {
                return;
            }
            if (e instanceof InterruptedException) {
                return;
            }
            if (e instanceof NullPointerException || e instanceof IllegalArgumentException) {
                // Null pointer and illegal argument errors go to the current thread's uncaught
                // handler, as if they had been thrown there.
                Thread.UncaughtExceptionHandler uncaughtExceptionHandler = Thread.currentThread().getUncaughtExceptionHandler();
                if (uncaughtExceptionHandler != null) {
                    uncaughtExceptionHandler.uncaughtException(Thread.currentThread(), e);
                }
                return;
            }
            if (e instanceof IllegalStateException) {
                Thread.UncaughtExceptionHandler uncaughtExceptionHandler = Thread.currentThread().getUncaughtExceptionHandler();
                if (uncaughtExceptionHandler != null) {
                    uncaughtExceptionHandler.uncaughtException(Thread.currentThread(), e);
                }
                return;
            }
            // Any other exception type is only logged.
            Log.d("App", "setRxJavaErrorHandler unknown exception=" + e);
        });
    }
}
