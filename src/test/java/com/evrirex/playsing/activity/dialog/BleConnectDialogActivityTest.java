/*
 * Tests the Bluetooth connect dialog against two pianos served by PianoHost, with a local
 * BackendServer. setUp resets the connection globals the assertions read, starts the hosts and the
 * piano service, and then each test builds the dialog, waits for the found devices to show as
 * rows, taps one and polls until the connection has filled in the version codes. The locked piano
 * first goes through an activation dialog, a scanner screen and the server's redemption records.
 * waitFor advances the main looper's clock while other threads answer.
 */
package com.evrirex.playsing.activity.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evrirex.playsing.PianoHost;
import com.evrirex.playsing.R;
import com.evrirex.playsing.base.MyApplication;
import com.evrirex.playsing.service.MyPianoService;
import com.google.gson.JsonObject;
import com.orhanobut.hawk.Hawk;
import com.skateboard.zxinglib.CaptureActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import piano.BlePiano;
import server.BackendServer;
import ysgq.yuehyf.com.communication.utils.GlobalUtils;

@RunWith(RobolectricTestRunner.class)
public class BleConnectDialogActivityTest {
    /**
     * Name, Bluetooth address and a third code; rows are found by name, and the expected ids
     * include the code and the address.
     */
    private final BlePiano piano = new BlePiano("PlaySing-01", "C0:FF:EE:00:00:01", "PS01");
    /**
     * The second piano, which the activation test expects to need a redemption code.
     */
    private final BlePiano locked = new BlePiano("PlaySing-02", "C0:FF:EE:00:00:02", "PS02");

    @Before
    public void setUp() throws Exception {
        // Reset to values the connect step overwrites, so a wait on local_mainVersionCode != -1
        // ends only after this test's own connection.
        MyPianoService.mBleWrapper = null;
        GlobalUtils.isConnetBle = false;
        GlobalUtils.devType = -1;
        GlobalUtils.local_mainVersionCode = -1;
        GlobalUtils.baseUrl = BackendServer.start();
        // Cleared so that the last redemption record is the one this test made.
        BackendServer.records("redemption").clear();
        GlobalUtils.uid = "7";
        Hawk.put("userId", "7");
        PianoHost.start(piano, locked);
        // The service is requested through the application and run before any dialog is built.
        MyApplication.getContext().getService();
        PianoHost.runStartedServices();
    }

    @Test
    public void findsConnectsAndDisconnectsThePiano() {
        // A device type with a letter digit (0A) is read as hex.
        piano.devType = 0x0A;
        BleConnectDialogActivity activity = Robolectric.buildActivity(BleConnectDialogActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_device);
        // Two rows, one per piano.
        waitFor(() -> list.getChildCount() == 2);

        row(list, piano.name).performClick();
        waitFor(() -> GlobalUtils.local_mainVersionCode != -1);
        // One more second of looper time lets delayed updates after the handshake reach the row.
        idle(1);

        assertTrue(GlobalUtils.isConnetBle);
        // 0x0A is 10.
        assertEquals(10, GlobalUtils.devType);
        assertEquals(1, GlobalUtils.local_mainVersionCode);
        assertEquals(3, GlobalUtils.local_secondVersionCode);
        // The id ends with the piano's third code followed by its address in lower case without
        // colons.
        assertEquals("01PS01c0ffee000001", GlobalUtils.BLEID);
        assertEquals("已连接", ((TextView) row(list, piano.name).findViewById(R.id.lianjie)).getText().toString());

        activity.findViewById(R.id.tv_disconnect).performClick();
        // Disconnecting clears the connected flag and closes the dialog.
        idle(1);
        assertFalse(GlobalUtils.isConnetBle);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void serviceCreatedAgainAfterDestroyFindsAndConnectsThePiano() {
        // A service created and destroyed, then created anew, must still serve the dialog.
        Robolectric.buildService(MyPianoService.class).create().destroy();
        Robolectric.buildService(MyPianoService.class).create();
        BleConnectDialogActivity activity = Robolectric.buildActivity(BleConnectDialogActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_device);
        waitFor(() -> list.getChildCount() == 2);
        row(list, piano.name).performClick();
        waitFor(() -> GlobalUtils.local_mainVersionCode != -1);
        assertTrue(GlobalUtils.isConnetBle);
    }

    @Test
    public void pianoNamedByAnNfcTagIsConnectedWhenFound() {
        // With an address stored from an NFC tag no tap is needed: the dialog connects when that
        // piano appears.
        GlobalUtils.NFCADDRESS = piano.address;
        Robolectric.buildActivity(BleConnectDialogActivity.class).setup();
        waitFor(() -> GlobalUtils.local_mainVersionCode != -1);
        assertTrue(GlobalUtils.isConnetBle);
        assertEquals("01PS01c0ffee000001", GlobalUtils.BLEID);
    }

    @Test
    public void pianoThatNeedsActivationConnectsOnlyWithAValidCode() {
        BleConnectDialogActivity activity = Robolectric.buildActivity(BleConnectDialogActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_device);
        waitFor(() -> list.getChildCount() == 2);

        scanCode(activity, list, "WRONG-CODE");
        Dialog error = ShadowDialog.getLatestDialog();
        assertEquals("兑换码无效或已被使用", ((TextView) error.findViewById(R.id.tv_data)).getText().toString());
        assertFalse(GlobalUtils.isConnetBle);
        // Dismisses the error dialog before the second try.
        error.findViewById(R.id.btn_confim).performClick();

        // Lets looper work left from the failed attempt run out.
        idle(1);
        // The list takes one tap a second of wall-clock time (BaseActivity.onBaseClicked).
        try {
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
        scanCode(activity, list, "PLAYSING-0001");
        waitFor(() -> GlobalUtils.local_mainVersionCode != -1);
        assertTrue(GlobalUtils.isConnetBle);
        assertEquals("01PS02c0ffee000002", GlobalUtils.BLEID);
        List<JsonObject> kept = BackendServer.records("redemption");
        // The newest redemption record names the locked piano's address.
        assertEquals(locked.address, kept.get(kept.size() - 1).get("bluetoothMac").getAsString());
    }

    /** Taps the locked piano, confirms the activation dialog and "scans" code in the scanner screen. */
    private void scanCode(BleConnectDialogActivity activity, RecyclerView list, String code) {
        row(list, locked.name).performClick();
        // The activation dialog is the one with a close button, and it may take a moment to show.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.btn_close) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confim).performClick();
        // Confirming starts the scanner for a result.
        Intent scan = shadowOf(activity).getNextStartedActivityForResult().intent;
        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, scan).setup().get();
        // The scanner's layout is read by position: its first child is the code field and its
        // second the control that submits it.
        ViewGroup root = (ViewGroup) ((ViewGroup) capture.findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) root.getChildAt(0)).setText(code);
        root.getChildAt(1).performClick();
        // Hands the scanner's result code and data back to the dialog as the system would.
        shadowOf(activity).receiveResult(scan, shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());
        Dialog before = ShadowDialog.getLatestDialog();
        // Either the piano connects or a different dialog, such as the error, replaces the one
        // shown before.
        waitFor(() -> GlobalUtils.isConnetBle || ShadowDialog.getLatestDialog() != before);
    }

    private static View row(RecyclerView list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Matches on the name text; throws AssertionError when no row has it.
            if (name.equals(((TextView) row.findViewById(R.id.name)).getText().toString())) return row;
        }
        throw new AssertionError("no row " + name);
    }

    private static void idle(int seconds) {
        // Advances the main looper's clock by the given seconds and runs what becomes due.
        ShadowLooper.idleMainLooper(seconds, java.util.concurrent.TimeUnit.SECONDS);
    }

    /** Runs the main looper (clock included) until the condition holds; the server answers on its own threads. */
    static void waitFor(BooleanSupplier condition) {
        // Up to 1500 rounds, each advancing looper time by 20 ms and sleeping 10 ms of real time,
        // so at most 30 simulated seconds and about 15 real ones.
        for (int i = 0; i < 1500 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(20, java.util.concurrent.TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        assertTrue("timed out", condition.getAsBoolean());
    }
}
