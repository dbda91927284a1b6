/*
 * Keeps one FluidsynthNative instance per process and loads or frees its sound font on a dedicated
 * HandlerThread. initFluid creates the thread, handler and synthesizer on its first call. It then
 * compares the font index stored in Hawk under fluidIndex with currentindex and, when they differ,
 * queues message 1, which calls destory if a font was loaded and then loads the file for the new
 * index. release resets currentindex and queues message 2, which calls destory and clears
 * isFontPathSuccess. Both messages run one after another on the same looper, in the order they
 * were queued.
 */
package com.evrirex.playsing.utils;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import androidx.annotation.NonNull;

import com.orhanobut.hawk.Hawk;
import com.ysgq.fluidsynth.FluidsynthNative;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import ysgq.yuehyf.com.communication.utils.FileUtils;

//全局管理Fluid音源的加载与释放
public class FluidUtil {
    private static FluidUtil util;
    Context context;
    FluidsynthNative fluid;
    HandlerThread thread;
    boolean isFontPathSuccess;
    MyHander myHander;
    /**
     * currentindex indexes this array, so a stored fluidIndex outside 0 to 1 throws an
     * ArrayIndexOutOfBoundsException on the handler thread.
     */
    String[] files = new String[]{"null.sf2", "carodSoundSource.sf2"};
    /**
     * -1 means no font has been requested, so the next initFluid queues a load for any stored
     * index, including 0.
     */
    static int currentindex = -1;

    private void initFluidFont() {

        if (currentindex == -1) {
            currentindex = 0;
        }
        // The font name is appended directly to the directory string that getFile returns, with no
        // separator added here.
        File fontfile = new File(FileUtils.getFile(context, "voince") + files[currentindex]);
        String fontPath = "";
        if (fontfile.exists()) {
            fontPath = fontfile.getAbsolutePath();
        } else {
            // Falls back to copying the bundled asset; if the copy fails, the path is "" and it is
            // still passed to setFontPath.
            fontPath = copyAssetToTmpFile(context);
        }
        Log.e("jumper", "initFluid: setFontPath before");
        fluid.setFontPath(fontPath);
        isFontPathSuccess = true;
        Log.e("jumper", "initFluid: setFontPath after");

    }


    public static FluidUtil getInstance() {
        if (util == null) {
            synchronized (FluidUtil.class) {
                if (util == null) {
                    util = new FluidUtil();
                }
            }
        }
        return util;
    }

    /**
     * Overwrites the private copy on each call and returns "" if opening, reading or writing
     * fails.
     */
    private String copyAssetToTmpFile(Context context) {
        String fontPath = "";
        try (
                InputStream inputStream = context.getAssets().open("XYFSoundSource_lite-1.sf2");
                FileOutputStream outputStream = context.
                        openFileOutput("tmp_XYFSoundSource_lite-1.sf2", Context.MODE_PRIVATE)) {
            byte[] buf = new byte[4096];
            int i;
            while ((i = inputStream.read(buf)) != -1) {
                outputStream.write(buf, 0, i);
            }
            fontPath = context.getFilesDir() + "/" + "tmp_XYFSoundSource_lite-1.sf2";
        } catch (Exception e) {
            fontPath = "";
        }
        return fontPath;
    }

    public FluidsynthNative initFluid(Context mContext) {
        context = mContext;
        // Thread, handler and synthesizer are created once; later calls only replace the stored
        // context and check the index.
        if (myHander == null) {  //应该不销毁的单例
            //创建 一个子线程去处理耗时操作initFluid
            this.thread = new HandlerThread("Fluid");
            this.thread.start();
            myHander = new MyHander(thread.getLooper());
            fluid = new FluidsynthNative();
        }
        int fluidIndex = Hawk.get("fluidIndex", 0);//音源序号变化时重新加载
        if (fluidIndex != currentindex) {
            currentindex = fluidIndex;
            myHander.sendEmptyMessage(1);
        }
        return fluid;
    }

    public void release() {
        if (fluid != null) {
            // Queued behind a pending load, which the worker checks; the next initFluid loads again.
            currentindex = -1;
            myHander.sendEmptyMessage(2);
        }

    }

    public FluidsynthNative getFluid() {
        return fluid;
    }

    public boolean isLoadSuccess() {
        return isFontPathSuccess;
    }

    class MyHander extends Handler {
        public MyHander(@NonNull Looper looper) {
            super(looper);
        }

        @Override
        public void dispatchMessage(@NonNull Message msg) {
            super.dispatchMessage(msg);
            switch (msg.what) {
                case 1:
                    // destory is called only when an earlier load succeeded, so the first load
                    // skips it.
                    if(isFontPathSuccess){
                        fluid.destory();
                    }
                    Log.e("jumper", "dispatchMessage: initFluid");
                    //切另一个线程完成这些初始化工作
                    initFluidFont();
                    break;
                case 2:
                    if(isFontPathSuccess){
                        Log.e("jumper", "dispatchMessage: fluid.destory");
                        fluid.destory();
                    }
                    isFontPathSuccess = false;
                    break;
            }
        }
    }
}
