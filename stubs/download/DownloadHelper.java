package download;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import download.db.DbHolder;

/**
 * Stand-in for the download library's DownloadHelper. addTask and pauseTask queue a task, submit
 * runs the queue: each file is downloaded on a worker thread (once while it is on its way), its
 * FileInfo kept in DbHolder and broadcast on the main thread under the task's action with the extra
 * "yaoxiaowen_download_extra" (44 running, with size known; 45 paused; 46 done; 47 failed, the part
 * file deleted).
 */
public class DownloadHelper {
    private static final String EXTRA = "yaoxiaowen_download_extra";
    private static final DownloadHelper INSTANCE = new DownloadHelper();
    private final ExecutorService pool = Executors.newFixedThreadPool(3);
    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<FileInfo> queue = new ArrayList<>();
    private final Map<String, Future<?>> running = new ConcurrentHashMap<>();

    public static DownloadHelper getInstance() {
        return INSTANCE;
    }

    public synchronized void addTask(String url, File file, String action) {
        queue.add(new FileInfo(url, file.getAbsolutePath(), action, 0, 0, 44));
    }

    public synchronized void pauseTask(String url, File file, String action) {
        queue.add(new FileInfo(url, file.getAbsolutePath(), action, 0, 0, 45));
    }

    public synchronized void submit(Context context) {
        Context app = context.getApplicationContext();
        for (FileInfo info : queue) {
            String id = info.getDownloadUrl() + info.getFilePath();
            Future<?> old = running.get(id);
            // A file already on its way is left to its download; a pause stops it
            if (old != null && !old.isDone() && info.downloadStatus == 44) continue;
            running.remove(id);
            if (old != null) old.cancel(true);
            if (info.downloadStatus == 44) running.put(id, pool.submit(() -> download(app, info)));
        }
        queue.clear();
    }

    private void download(Context context, FileInfo info) {
        DbHolder db = new DbHolder(context);
        File file = new File(info.getFilePath());
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(info.getDownloadUrl()).openConnection();
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) throw new IOException("HTTP " + connection.getResponseCode());
            info.size = connection.getContentLengthLong();
            File dir = file.getParentFile();
            if (dir != null) dir.mkdirs();
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buf = new byte[8192];
                long percent = -1;
                for (int n; (n = in.read(buf)) != -1; ) {
                    if (Thread.currentThread().isInterrupted()) {
                        info.downloadStatus = 45;
                        break;
                    }
                    out.write(buf, 0, n);
                    info.downloadLocation += n;
                    // One broadcast per percent, as callers show it
                    if (info.size > 0 && info.downloadLocation * 100 / info.size != percent) {
                        percent = info.downloadLocation * 100 / info.size;
                        send(context, info);
                    }
                }
            }
            if (info.downloadStatus == 44) info.downloadStatus = 46;
        } catch (IOException e) {
            info.downloadStatus = 47;
            file.delete();
        }
        db.saveFile(info);
        running.remove(info.getDownloadUrl() + info.getFilePath());
        send(context, info);
    }

    private void send(Context context, FileInfo info) {
        Intent intent = new Intent(info.getAction()).setPackage(context.getPackageName()).putExtra(EXTRA, info.copy());
        main.post(() -> context.sendBroadcast(intent));
    }
}
