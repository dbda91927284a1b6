/*
 * Checks where FileUtils places files under the app's storage and how it cleans a directory.
 * getFile returns an existing directory path ending in a slash, and the name helpers place files
 * in it. removeFileByTime drops files older than a week, and DeleteFolder removes a whole tree.
 */
package ysgq.yuehyf.com.communication.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class FileUtilsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void pathsEndInSlashAndNameTheirFiles() {
        String dir = FileUtils.getFile(context, "gujian");
        assertTrue(dir.endsWith("gujian/"));
        assertTrue(new File(dir).isDirectory());
        // The download name ends in .midi and the final name in .mid, both in the same folder.
        File midi = FileUtils.getLyricMidiDownloadFile(context, "1001");
        assertEquals("1001.midi", midi.getName());
        assertEquals(midi.getParentFile(), FileUtils.getLyricMidiFile(context, "1001").getParentFile());
        assertEquals("1001.mid", FileUtils.getLyricMidiFile(context, "1001").getName());
        // getMp3File joins the name and the given extension inside the mp3 directory.
        assertEquals(new File(FileUtils.getFile(context, "mp3"), "7.mp3"), FileUtils.getMp3File(context, "7", ".mp3"));
    }

    @Test
    public void logsOlderThanAWeekGoAndFoldersAreDeletedWhole() throws Exception {
        String dir = FileUtils.getFile(context, "log");
        // Plain string concatenation works here only because getFile ends in a slash.
        File old = new File(dir + "old.log"), recent = new File(dir + "recent.log");
        assertTrue(old.createNewFile() && recent.createNewFile());
        // 8 days old is past the one-week cutoff; 6 days old is not, so only the first file goes.
        old.setLastModified(System.currentTimeMillis() - 8L * 24 * 60 * 60 * 1000);
        recent.setLastModified(System.currentTimeMillis() - 6L * 24 * 60 * 60 * 1000);
        FileUtils.removeFileByTime(dir);
        assertFalse(old.exists());
        assertTrue(recent.exists());

        // A nested, non-empty tree checks that DeleteFolder removes subfolders and then the
        // directory itself.
        assertTrue(new File(dir + "a/b").mkdirs());
        FileUtils.DeleteFolder(dir);
        assertFalse(new File(dir).exists());
    }
}
