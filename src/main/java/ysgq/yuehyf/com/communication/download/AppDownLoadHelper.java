/*
 * Streams one HTTP download to a file path and reports its progress to an AppProgressListener. A
 * helper is filled in through Builder; execute then registers it with AppDownLoadManager under its
 * tag, resolves the URL and enqueues an OkHttp call. The response callback writes the body through
 * save, and every listener event is posted to the main thread through handler. Success and fail
 * both unregister the helper. cancel, reached through the manager, stops the call and keeps fail
 * silent.
 */
package ysgq.yuehyf.com.communication.download;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import ysgq.yuehyf.com.communication.utils.GlobalUtils;

/**
 * Downloads url to path on OkHttp's thread and reports to the listener on the main thread. A
 * relative url is taken from GlobalUtils.baseUrl. A failed or cancelled download leaves no file.
 */
public class AppDownLoadHelper {
    /**
     * One client for all helpers, so every download shares its connection pool and dispatcher
     * threads.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private String url;
    private String path;
    private String tag;
    private AppProgressListener listener;
    private Call call;

    public void execute() {
        AppDownLoadManager.getInstance().add(tag, this);
        listener.onStart();
        // With a base, resolve accepts both forms: an absolute url replaces the base, and a
        // relative one such as files/a.mp3 is joined to it. Without a base, only an absolute url
        // parses.
        HttpUrl base = GlobalUtils.baseUrl == null ? null : HttpUrl.parse(GlobalUtils.baseUrl);
        HttpUrl target = base == null ? HttpUrl.parse(url) : base.resolve(url);
        // Null when url cannot be parsed or resolved, for example a relative path with no baseUrl;
        // call is still null here, so fail reports the error.
        if (target == null) {
            fail("bad url: " + url);
            return;
        }
        call = CLIENT.newCall(new Request.Builder().url(target).build());
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail(e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) {
                File file = new File(path);
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful() || body == null) {
                        throw new IOException("HTTP " + response.code());
                    }
                    save(body, file);
                    // Removed before the posted onCompleted runs, so the manager no longer lists
                    // this download when the listener hears it finished.
                    AppDownLoadManager.getInstance().remove(tag, AppDownLoadHelper.this);
                    handler.post(listener::onCompleted);
                } catch (IOException e) {
                    file.delete();
                    fail(e.getMessage());
                }
            }
        });
    }

    private void save(ResponseBody body, File file) throws IOException {
        File dir = file.getParentFile();
        if (dir != null) dir.mkdirs();
        long total = body.contentLength();
        long read = 0;
        int lastPercent = -1;
        byte[] buf = new byte[8192];
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
                read += n;
                // Reported when the percentage moves, or on every chunk when the length is unknown.
                int percent = total > 0 ? (int) (read * 100 / total) : -1;
                // With total 200000, the first 8192 bytes give percent 4 (819200 / 200000); later
                // chunks that stay at 4 post nothing.
                if (percent != lastPercent || total <= 0) {
                    lastPercent = percent;
                    // read keeps changing in the loop, so the lambda captures a copy.
                    long r = read;
                    handler.post(() -> listener.update(r, total, false));
                }
            }
        }
        // A final update with isDownend true always follows the loop, even if the last percentage
        // was already posted.
        long r = read;
        handler.post(() -> listener.update(r, total, true));
    }

    private void fail(String msg) {
        AppDownLoadManager.getInstance().remove(tag, this);
        // A cancelled call still ends in onFailure, or in an exception from save, but the listener
        // gets no error for it; the manager entry is dropped first either way.
        if (call != null && call.isCanceled()) return;
        handler.post(() -> listener.onError(msg));
    }

    /**
     * Called by AppDownLoadManager.cancelHelperByTag; before execute has enqueued, call is null
     * and nothing happens.
     */
    void cancel() {
        if (call != null) call.cancel();
    }

    /**
     * create returns the one helper this Builder holds, so calling create twice gives the same
     * instance. A listener must be set before execute, which calls onStart at once.
     */
    public static class Builder {
        private final AppDownLoadHelper helper = new AppDownLoadHelper();

        public Builder setUrl(String url) {
            helper.url = url;
            return this;
        }

        public Builder setPath(String path) {
            helper.path = path;
            return this;
        }

        public Builder setTag(String tag) {
            helper.tag = tag;
            return this;
        }

        public Builder setDownLoadListener(AppProgressListener listener) {
            helper.listener = listener;
            return this;
        }

        public AppDownLoadHelper create() {
            return helper;
        }
    }
}
