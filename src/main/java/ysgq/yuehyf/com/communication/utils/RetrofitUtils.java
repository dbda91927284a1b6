/*
 * Builds and caches the Retrofit service interface for the current server URL, and turns maps into
 * JSON request bodies. getInstance rebuilds the OkHttp client and the Retrofit instance whenever
 * GlobalUtils.baseUrl no longer matches the cached URL, so changing baseUrl between calls switches
 * servers. Every request goes through RequestInterceptor and uses 15 s connect and 30 s read
 * timeouts.
 */
package ysgq.yuehyf.com.communication.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import ysgq.yuehyf.com.communication.interceptor.RequestInterceptor;
import ysgq.yuehyf.com.communication.proxy.MyRetrofitServer;

public class RetrofitUtils {
    @SuppressLint("StaticFieldLeak")
    private static Context context;
    private static MyRetrofitServer server;
    private static String serverUrl;

    public static void setContext(Context ctx) {
        context = ctx.getApplicationContext();
    }

    /**
     * The server interface on GlobalUtils.baseUrl, built again when that URL changes. A missing
     * trailing "/" is added, as Retrofit requires one.
     */
    public static synchronized MyRetrofitServer getInstance() {
        // GlobalUtils.baseUrl must be set before the first call; a base ending in /api becomes
        // /api/, so relative paths are joined beneath it.
        String url = GlobalUtils.baseUrl.endsWith("/") ? GlobalUtils.baseUrl : GlobalUtils.baseUrl + "/";
        // Compared after normalizing, so a base written with or without the trailing slash does
        // not force a rebuild.
        if (server == null || !url.equals(serverUrl)) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .addInterceptor(new RequestInterceptor())
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .build();
            server = new Retrofit.Builder()
                    .baseUrl(url)
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    // Callbacks of enqueued calls run on the main thread, as on Android.
                    .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                    .build()
                    .create(MyRetrofitServer.class);
            // Recorded only after a successful build; if Retrofit rejects the URL, the next call
            // tries again.
            serverUrl = url;
        }
        return server;
    }

    /**
     * The map as a JSON body; null values are left out.
     */
    public static RequestBody getJsonRequestBody(Map<String, ?> map) {
        // A new Gson with default settings on each call; the body is sent as JSON in UTF-8.
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(map));
    }
}
