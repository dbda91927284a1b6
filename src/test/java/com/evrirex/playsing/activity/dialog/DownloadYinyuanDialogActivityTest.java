/*
 * Drives the whole sound source install with the piano connected. Tapping the rl_yinyuan row of
 * MyPianoActivity starts DownloadYinyuanDialogActivity with size and md5 extras, and confirming
 * there downloads yinyuan.zip into the voince folder. Resuming the piano screen then leads to an
 * unpacked carodSoundSource.sf2 and the Hawk key fluidIndex set to 1. Last, FluidUtil is loaded
 * again and must report success. Each step waits on the state the one before it produced, so the
 * order matters.
 */
package com.evrirex.playsing.activity.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.evrirex.playsing.R;
import com.evrirex.playsing.activity.mine.ConnectedPiano;
import com.evrirex.playsing.activity.mine.MyPianoActivity;
import com.evrirex.playsing.utils.DownLoadUtils;
import com.evrirex.playsing.utils.FluidUtil;
import com.orhanobut.hawk.Hawk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import ysgq.yuehyf.com.communication.utils.FileUtils;

/** The sound source row opens the download, the zip is checked, unpacked and the synth font reloaded. */
@RunWith(RobolectricTestRunner.class)
public class DownloadYinyuanDialogActivityTest {
    @Test
    public void soundSourceIsDownloadedAndInstalled() throws Exception {
        ConnectedPiano.connect();
        ActivityController<MyPianoActivity> c = Robolectric.buildActivity(MyPianoActivity.class).setup();
        MyPianoActivity a = c.get();
        TextView size = a.findViewById(R.id.yinyuan_size);
        // The row is tapped only once the size text has appeared; the started intent's size and
        // md5 extras are checked below against the dialog's text and the downloaded file.
        ConnectedPiano.until(() -> size.getText().length() > 0, 5000);
        a.findViewById(R.id.rl_yinyuan).performClick();
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertEquals(DownloadYinyuanDialogActivity.class.getName(), intent.getComponent().getClassName());
        // The piano screen stays paused while the dialog runs and is resumed only after the
        // download; the test starts waiting for the unpacked font only after that resume.
        c.pause();

        DownloadYinyuanDialogActivity d = Robolectric.buildActivity(DownloadYinyuanDialogActivity.class, intent).setup().get();
        assertTrue(((TextView) d.findViewById(R.id.tv_size)).getText().toString().contains(intent.getStringExtra("size")));
        d.findViewById(R.id.btn_sure).performClick();
        ConnectedPiano.until(d::isFinishing, 10000);
        File zip = new File(FileUtils.getFile(a, "voince") + "yinyuan.zip");
        assertEquals(intent.getStringExtra("md5"), DownLoadUtils.getMd5ByFile(zip.getAbsolutePath()));

        c.resume();
        File sf2 = new File(FileUtils.getFile(a, "voince") + "carodSoundSource.sf2");
        ConnectedPiano.until(() -> sf2.exists() && (int) Hawk.get("fluidIndex", 0) == 1, 10000);
        byte[] head = Arrays.copyOf(Files.readAllBytes(sf2.toPath()), 12);
        // The first 12 bytes must be the RIFF tag, a size field of four zero bytes, and the sfbk
        // form type of a SoundFont 2 file.
        assertEquals("RIFF\0\0\0\0sfbk", new String(head, StandardCharsets.US_ASCII));

        FluidUtil.getInstance().initFluid(a);
        ConnectedPiano.until(FluidUtil.getInstance()::isLoadSuccess, 5000);
    }
}
