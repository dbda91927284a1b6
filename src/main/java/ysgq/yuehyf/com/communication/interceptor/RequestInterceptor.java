/*
 * Adds identity, device and client headers to each outgoing OkHttp request before passing it down
 * the chain. intercept prefers the user id and token cached in GlobalUtils. When either is empty,
 * it falls back to Hawk storage and caches what it reads back into GlobalUtils. getUserAgent
 * supplies a printable-ASCII User-Agent value. If building the new request throws, the original
 * request is sent unchanged.
 */
package ysgq.yuehyf.com.communication.interceptor;

import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.orhanobut.hawk.Hawk;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import ysgq.yuehyf.com.communication.manager.APIManager;
import ysgq.yuehyf.com.communication.utils.DeviceUtils;
import ysgq.yuehyf.com.communication.utils.GlobalUtils;

public class RequestInterceptor implements Interceptor {
    @Override
    public okhttp3.Response intercept(Chain chain) throws IOException {
        Request request = chain.request();

        Log.i("RequestInterceptor", request.url().toString());

        String userid;
        String token;
        //获取用户id和token
        if (!TextUtils.isEmpty(GlobalUtils.uid) && !TextUtils.isEmpty(GlobalUtils.token)) {
            userid = GlobalUtils.uid;
            token = GlobalUtils.token;
        } else {
            userid = Hawk.get("userId");
            token = Hawk.get("token");
            GlobalUtils.uid = userid;
            GlobalUtils.token = token;
        }

        try {

            // addHeader appends rather than replaces, so headers already on the incoming request
            // are kept alongside these. A missing user id or token is sent as an empty value.
            Request.Builder builder = request.newBuilder()
                    .addHeader("userId", TextUtils.isEmpty(userid) ? "" : userid)
                    .addHeader("version", GlobalUtils.versioncode)
                    .addHeader("deviceSN", DeviceUtils.getUniqueDeviceId())
                    .addHeader("language", GlobalUtils.getLanguageType())
                    .addHeader("Authorization", TextUtils.isEmpty(token) ? "" : token)
                    .addHeader("x-auth", "x-auth")
                    .addHeader("deviceModel", Build.MODEL)
                    .addHeader("systemType", "1")
                    .addHeader("appType", "3")
                    .addHeader("requestType", "xyfsing");


            // For URLs ending in m3u8, one Referer is added here and another further down, so such
            // requests carry two Referer headers.
            if (request.url().toString().endsWith("m3u8")) {
                builder.addHeader("Referer", "https://api.example");
            }

            String userAgent = getUserAgent();

            if (!TextUtils.isEmpty(userAgent)) {
                // Removing first leaves exactly one User-Agent header. If the escaped agent is
                // empty, any existing User-Agent is left untouched.
                builder.removeHeader("User-Agent").addHeader("User-Agent", userAgent);
            }

            builder.addHeader("Referer", APIManager.HTTPS_PRODUCT_API_URL);

            request = builder.build();

            Log.d("JSON", "URL: " + request.url());

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Reached on both paths. After an exception above, request still points to the unmodified
        // original.
        return chain.proceed(request);
    }

    private String getUserAgent() {
        String userAgent = "";
        try {
            userAgent = System.getProperty("http.agent");
        } catch (Exception e) {
            userAgent = "";
        }

        if (userAgent == null) {
            userAgent = "";
        }

        StringBuilder sb = new StringBuilder();

        // Escape non-printable characters so the header value stays valid ASCII
        for (int i = 0, length = userAgent.length(); i < length; ++i) {
            char c = userAgent.charAt(i);
            if (c > 31 && c < 127) {
                sb.append(c);
            } else {
                sb.append(String.format("\\u%04x", (int) c));
            }
        }

        return sb.toString();
    }
}
