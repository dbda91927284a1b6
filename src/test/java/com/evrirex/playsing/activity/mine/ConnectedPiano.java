/*
 * Brings the app to a connected piano for the tests in this package. connect points
 * GlobalUtils.baseUrl at a started BackendServer and starts a BlePiano through PianoHost. It then
 * gets MyPianoService, searches, connects to the first device reported and checks
 * GlobalUtils.isConnetBle. idle and until advance Robolectric's main looper so that callbacks
 * queued there run; until also sleeps so that other threads can make progress.
 */
package com.evrirex.playsing.activity.mine;

import static org.junit.Assert.assertTrue;

import com.evrirex.playsing.PianoHost;
import com.evrirex.playsing.base.MyApplication;
import com.evrirex.playsing.callback.HandDeviceCallBack;
import com.evrirex.playsing.service.MyPianoService;
import com.melveren.connect.MyDevice;

import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import piano.BlePiano;
import server.BackendServer;
import ysgq.yuehyf.com.communication.utils.GlobalUtils;

/** Test setup for the piano screens: server stand-in up, the piano stand-in found and connected. */
public final class ConnectedPiano {
    public static BlePiano connect() throws Exception {
        GlobalUtils.baseUrl = BackendServer.start();
        BlePiano piano = new BlePiano("PlaySing-05", "C0:FF:EE:00:00:05", "PS05");
        // mBleWrapper is static and would otherwise keep its value from an earlier test in the
        // same JVM.
        MyPianoService.mBleWrapper = null;
        PianoHost.start(piano);
        // This first call is made only for its effect; the service is read again once the started
        // services have run.
        MyApplication.getContext().getService();
        PianoHost.runStartedServices();
        MyPianoService service = MyApplication.getContext().getService();
        List<MyDevice> found = new ArrayList<>();
        service.setBleCallback(new HandDeviceCallBack() {
            public void seachedDevice(List<MyDevice> list) { found.addAll(list); }
            public void seachDone() { }
            public void connectDevice(MyDevice d) { }
            public void disConnectDevice(MyDevice d) { }
        });
        service.searchBleDevices();
        until(() -> !found.isEmpty(), 2000);
        // Connects to whichever device was reported first; until has already failed the test if
        // the search reported none.
        service.connectBle(found.get(0));
        idle(3000);
        assertTrue(GlobalUtils.isConnetBle);
        return piano;
    }

    public static void idle(long ms) {
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
    }

    /** Runs the main looper (and lets worker threads run) until done, or fails after ms. */
    public static void until(BooleanSupplier done, long ms) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        while (!done.getAsBoolean()) {
            // The deadline is wall-clock time, while each pass moves the looper clock 50 ms. For
            // 5000 ms, at least 20 ms of sleep per pass allows at most 250 passes, so simulated
            // time can run up to 12.5 s.
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
            idle(50);
        }
    }
}
