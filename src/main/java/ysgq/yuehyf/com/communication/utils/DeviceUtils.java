package ysgq.yuehyf.com.communication.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

public class DeviceUtils {
    @SuppressLint("StaticFieldLeak")
    private static Context context;
    private static String deviceId;

    public static void init(Context ctx) {
        context = ctx.getApplicationContext();
    }

    /**
     * The device's ANDROID_ID; a random id for this run when the device gives none. Never null,
     * since it goes into a request header.
     */
    public static synchronized String getUniqueDeviceId() {
        if (deviceId == null) {
            String id = context == null ? null
                    : Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            deviceId = TextUtils.isEmpty(id) ? UUID.randomUUID().toString() : id;
        }
        return deviceId;
    }
}
