/*
 * Checks the firmware update path of MyPianoActivity. The first test sets the version the piano
 * reports and taps the rl_gujian row; an offer counts when PianoUploadUtils.mAlertDialog is set,
 * and the wait also ends on any toast. The second test visits LightSettingActivity and returns
 * before asking. It then confirms the dialog and waits until the piano holds a whole image, which
 * must match the downloaded bin file. Afterwards the screen finishes and GlobalUtils.isConnetBle
 * reads false.
 */
package com.evrirex.playsing.activity.mine;

import static com.evrirex.playsing.activity.mine.ConnectedPiano.idle;
import static com.evrirex.playsing.activity.mine.ConnectedPiano.until;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.evrirex.playsing.R;
import com.example.commonlib.pianoutils.PianoUploadUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import piano.BlePiano;
import ysgq.yuehyf.com.communication.utils.FileUtils;
import ysgq.yuehyf.com.communication.utils.GlobalUtils;

/** Version check against the server, tip, download and the YMODEM-style upload to the piano. */
@RunWith(RobolectricTestRunner.class)
public class FirmwareUpgradeTest {
    @Test
    public void onlyAStrictlyNewerServerVersionOffersTheUpdate() throws Exception {
        BlePiano piano = ConnectedPiano.connect();
        GlobalUtils.devType = piano.devType;
        // The server offers 2.1.
        int[][] local = {{2, 1}, {3, 0}, {2, 0}, {1, 9}};
        boolean[] offered = {false, false, true, true};
        for (int i = 0; i < local.length; i++) {
            piano.firmwareMain = local[i][0];
            piano.firmwareSecond = local[i][1];
            // mAlertDialog and the shown toasts are static, so both are cleared each round, or the
            // wait below would end at once on the previous round's result.
            PianoUploadUtils.mAlertDialog = null;
            ShadowToast.reset();
            MyPianoActivity a = Robolectric.buildActivity(MyPianoActivity.class).setup().get();
            idle(1000);
            a.findViewById(R.id.rl_gujian).performClick();
            until(() -> PianoUploadUtils.mAlertDialog != null || ShadowToast.getLatestToast() != null, 5000);
            // The message names the version, so a failing round shows which one it was.
            assertEquals(local[i][0] + "." + local[i][1], offered[i], PianoUploadUtils.mAlertDialog != null);
        }
    }

    @Test
    public void newFirmwareIsDownloadedAndUploadedAfterVisitingLightSettings() throws Exception {
        BlePiano piano = ConnectedPiano.connect();
        GlobalUtils.devType = piano.devType;
        ActivityController<MyPianoActivity> c = Robolectric.buildActivity(MyPianoActivity.class).setup();
        MyPianoActivity a = c.get();
        idle(1000);

        // The light screen takes the service's reply callback; coming back must take it again.
        a.findViewById(R.id.rl_rowrain_light).performClick();
        Intent light = shadowOf(a).getNextStartedActivity();
        // The piano screen stops, the light screen is set up and destroyed, and the piano screen
        // restarts, so the update is asked for only after control has come back.
        c.pause().stop();
        ActivityController<LightSettingActivity> l = Robolectric.buildActivity(LightSettingActivity.class, light).setup();
        idle(300);
        l.pause().stop().destroy();
        c.restart().resume();

        a.findViewById(R.id.rl_gujian).performClick();
        until(() -> PianoUploadUtils.mAlertDialog != null && PianoUploadUtils.mAlertDialog.isShowing(), 5000);
        PianoUploadUtils.mAlertDialog.findViewById(com.example.commonlib.R.id.btn_update).performClick();
        // Waits up to 60 s of wall-clock time until the piano has received a complete image.
        until(() -> piano.firmware() != null, 60000);

        File file = new File(FileUtils.getFile(a, "gujian") + "piano_type2_v2.1.bin");
        assertArrayEquals(Files.readAllBytes(file.toPath()), piano.firmware());
        // 8 * 1024 = 8192 bytes; the piano's version fields must then read 2.1, the version the
        // bin file name carries.
        assertEquals(8 * 1024, piano.firmware().length);
        assertEquals(2, piano.firmwareMain);
        assertEquals(1, piano.firmwareSecond);
        until(a::isFinishing, 5000);
        assertFalse(GlobalUtils.isConnetBle);
    }
}
