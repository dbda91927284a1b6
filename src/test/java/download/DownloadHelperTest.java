/*
 * Runs DownloadHelper against the local BackendServer. It checks the FileInfo broadcasts a
 * receiver gets under the task's action, and the record DbHolder keeps under the url followed by
 * the file's absolute path. The download helper registers the receiver, adds and submits a single
 * task, and pumps the main looper until an end arrives. One test downloads a served file; the
 * other asks for one the server does not serve.
 */
package download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import download.db.DbHolder;
import server.BackendServer;

/** A download to its end as the callers see it: broadcasts under their action, and the kept record. */
@RunWith(RobolectricTestRunner.class)
public class DownloadHelperTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * The receiver is registered before submit, so the first broadcast cannot be missed.
     */
    private List<FileInfo> download(String url, File file, String action) throws InterruptedException {
        List<FileInfo> got = new ArrayList<>();
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                // Each broadcast carries its FileInfo as a serializable extra under this key.
                got.add((FileInfo) intent.getSerializableExtra("yaoxiaowen_download_extra"));
            }
        }, new IntentFilter(action));
        DownloadHelper.getInstance().addTask(url, file, action);
        DownloadHelper.getInstance().submit(context);
        // The loop keeps waiting while nothing has arrived or the latest status is still 44, the
        // status the first broadcast carries. It gives up after 500 rounds of 10 ms, about five
        // seconds.
        for (int i = 0; i < 500 && (got.isEmpty() || got.get(got.size() - 1).getDownloadStatus() == 44); i++) {
            Thread.sleep(10);
            // Idling the main looper delivers the queued broadcasts to the receiver.
            shadowOf(Looper.getMainLooper()).idle();
        }
        return got;
    }

    @Test
    public void doneEndKeepsTheFileAndItsRecord() throws Exception {
        String url = BackendServer.start() + "files/songs/1001.mp3";
        File file = new File(context.getFilesDir(), "mp3/1001_accompany.mp3");
        List<FileInfo> got = download(url, file, "1001_accompany");

        FileInfo end = got.get(got.size() - 1);
        // 46 is the done status. The final FileInfo must name the target path and the size of the
        // file actually written.
        assertEquals(46, end.getDownloadStatus());
        assertEquals(file.getAbsolutePath(), end.getFilePath());
        assertEquals(file.length(), end.getSize());
        assertEquals(44, got.get(0).getDownloadStatus());
        // An early broadcast's location may not pass its size.
        assertTrue(got.get(0).getDownloadLocation() <= got.get(0).getSize());
        // The record key is the url followed directly by the absolute path, with no separator.
        assertEquals(46, new DbHolder(context).getFileInfo(url + file.getAbsolutePath()).getDownloadStatus());
    }

    @Test
    public void failedEndLeavesNoFile() throws Exception {
        String url = BackendServer.start() + "files/songs/none.mid";
        File file = new File(context.getFilesDir(), "Lyric/none.midi");
        List<FileInfo> got = download(url, file, "none");

        // 47 is the failed status. No partial file may be left behind.
        assertEquals(47, got.get(got.size() - 1).getDownloadStatus());
        assertFalse(file.exists());
        // With its file gone, the record is no download to skip.
        assertNull(new DbHolder(context).getFileInfo(url + file.getAbsolutePath()));
    }
}
