package ysgq.yuehyf.com.communication.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class FileUtils {
    //日志保留时间
    private static final long KEEP_MILLIS = 7L * 24 * 60 * 60 * 1000;

    /**
     * The app's folder dir (created if missing), as a path ending in "/" so that callers can
     * append a file name.
     */
    public static String getFile(Context context, String dir) {
        File file = context.getExternalFilesDir(dir);
        if (file == null) {
            file = new File(context.getFilesDir(), dir);
        }
        file.mkdirs();
        return file.getAbsolutePath() + "/";
    }

    public static String getSDPath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    public static String getMidiFileDir(Context context) {
        return getFile(context, "midi");
    }

    public static String getMidFileDir(Context context) {
        return getFile(context, "mid");
    }

    /**
     * The lyric MIDI as downloaded (".midi"); it is saved again as the ".mid" file beside it.
     */
    public static File getLyricMidiDownloadFile(Context context, String name) {
        return new File(getFile(context, "Lyric") + name + ".midi");
    }

    public static File getLyricMidiFile(Context context, String name) {
        return new File(getFile(context, "Lyric") + name + ".mid");
    }

    public static File getMp3File(Context context, String id, String suffix) {
        return new File(getFile(context, "mp3") + id + suffix);
    }

    public static boolean exists(String path) {
        return path != null && new File(path).exists();
    }

    public static void deleteFile(String path) {
        if (path != null) deleteFile(new File(path));
    }

    /**
     * Deletes the file, or the folder with everything in it.
     */
    public static void deleteFile(File file) {
        File[] files = file.listFiles();
        if (files != null) {
            for (File f : files) deleteFile(f);
        }
        file.delete();
    }

    public static void DeleteFolder(String path) {
        deleteFile(path);
    }

    public static void deleteDirectory(String path) {
        deleteFile(path);
    }

    /**
     * Deletes the files in dir last changed more than seven days ago.
     */
    public static void removeFileByTime(String dir) {
        File[] files = new File(dir).listFiles();
        if (files == null) return;
        long oldest = System.currentTimeMillis() - KEEP_MILLIS;
        for (File f : files) {
            if (f.isFile() && f.lastModified() < oldest) f.delete();
        }
    }
}
