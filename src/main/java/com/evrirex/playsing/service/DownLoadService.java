package com.evrirex.playsing.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.evrirex.playsing.utils.DownLoadUtils;

/**
 * Downloads an app update in the background (on Wi-Fi only, see DownLoadUtils.downAPK); the
 * download stops the service when it ends.
 */
public class DownLoadService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            new DownLoadUtils(this, intent.getStringExtra("versionNum"), intent.getStringExtra("url"),
                    intent.getStringExtra("versionIntroduce")).downAPK(getPackageName());
        }
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
