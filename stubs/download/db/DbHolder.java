package download.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;

import download.FileInfo;

/**
 * Stand-in for the download library's record store: keeps each download's FileInfo in the app's
 * SQLite database "download.db", by its id (URL followed by the local path).
 */
public class DbHolder {
    private final SQLiteDatabase db;

    public DbHolder(Context context) {
        db = context.getApplicationContext().openOrCreateDatabase("download.db", Context.MODE_PRIVATE, null);
        db.execSQL("CREATE TABLE IF NOT EXISTS file_info (id TEXT PRIMARY KEY, url TEXT, path TEXT, action TEXT,"
                + " size INTEGER, location INTEGER, status INTEGER)");
    }

    /** The kept record, or null when the file was never added or is no longer there. */
    public FileInfo getFileInfo(String id) {
        try (Cursor c = db.rawQuery("SELECT url, path, action, size, location, status FROM file_info WHERE id = ?",
                new String[]{id})) {
            return c.moveToFirst() && new File(c.getString(1)).exists() ? new FileInfo(c.getString(0), c.getString(1), c.getString(2), c.getLong(3),
                    c.getLong(4), c.getInt(5)) : null;
        }
    }

    public void saveFile(FileInfo info) {
        ContentValues v = new ContentValues();
        v.put("id", info.getDownloadUrl() + info.getFilePath());
        v.put("url", info.getDownloadUrl());
        v.put("path", info.getFilePath());
        v.put("action", info.getAction());
        v.put("size", info.getSize());
        v.put("location", info.getDownloadLocation());
        v.put("status", info.getDownloadStatus());
        db.insertWithOnConflict("file_info", null, v, SQLiteDatabase.CONFLICT_REPLACE);
    }
}
