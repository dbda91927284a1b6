/*
 * Drives the app under Robolectric from the launcher to the home screen and on to what home opens,
 * against a local BackendServer whose address each test writes to GlobalUtils.baseUrl first. Tests
 * build activities and call the JavaScript bridge objects that the WebViews register. They check
 * the next activity each step starts through next(), which removes the intent it returns, so a
 * bare next() call discards an intent the test does not check. The home screen built by home() is
 * kept in one field so tearDown can destroy it, and waitFor polls a condition while running the
 * main looper, for results that arrive from other threads.
 */
package com.evrirex.playsing.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;

import com.evrirex.playsing.R;
import com.evrirex.playsing.activity.dialog.BleConnectDialogActivity;
import com.evrirex.playsing.activity.mine.InstallDialogActivity;
import com.evrirex.playsing.activity.web.AIPracticeScriptImp;
import com.evrirex.playsing.activity.web.CommonJavaScriptImp;
import com.evrirex.playsing.activity.web.LoginWebActivity;
import com.evrirex.playsing.base.MyApplication;
import com.google.gson.JsonObject;
import com.orhanobut.hawk.Hawk;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.function.BooleanSupplier;

import server.BackendServer;
import ysgq.yuehyf.com.communication.utils.GlobalUtils;

/** The chain from the launcher: consent, login page, home page and what the home page opens. */
@RunWith(RobolectricTestRunner.class)
public class HomeFlowTest {
    /**
     * Robolectric's application for this test; its shadow keeps the queue of started activities
     * that next() reads.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Holds only the controller from the latest home() call, so tearDown destroys just that one;
     * it stays null when a test never calls home().
     */
    private ActivityController<MainActivity1> home;

    @Before
    public void setUp() {
        // start() returns the base URL the app is pointed at; it must be set before any activity
        // is built so their requests reach this server.
        GlobalUtils.baseUrl = BackendServer.start();
    }

    /** EventBus is process-wide: a home screen left registered would answer the next test's events. */
    @After
    public void tearDown() {
        // Tests such as the consent flow never build a home screen, so the field can be null here.
        if (home != null) {
            home.destroy();
        }
    }

    private MainActivity1 home(Intent intent) {
        // setup() runs create, start and resume, so the page load and any start intents from
        // creation happen inside this call.
        home = Robolectric.buildActivity(MainActivity1.class, intent).setup();
        return home.get();
    }

    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Up to 1000 rounds of a 10 ms sleep plus a looper idle, about ten seconds or more, before
        // the final assertion fails with "timed out"; the condition is checked before each round,
        // so one already true returns at once.
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            // Idling after the sleep delivers callbacks that other threads posted to the main
            // looper in the meantime.
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    private Intent next() {
        // Returns and removes the oldest started intent not yet taken, or null when none is left.
        return shadowOf(app).getNextStartedActivity();
    }

    private static Object bridge(WebView webView, String name) {
        // Looks up the object registered on the WebView under that name; the caller casts it to
        // the bridge class it expects.
        return shadowOf(webView).getJavascriptInterface(name);
    }

    @Test
    public void consentThenLoginOpensHomeAndAKeptLoginSkipsIt() throws Exception {
        // First start with no stored consent shows the consent dialog; tapping its confirm button
        // is expected to start the login page.
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        ((AlertDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.btn_sure).performClick();
        Intent login = next();
        assertEquals(LoginWebActivity.class.getName(), login.getComponent().getClassName());

        LoginWebActivity page = Robolectric.buildActivity(LoginWebActivity.class, login).setup().get();
        // The page's URL is loaded after setup returns, so the test polls for it instead of
        // reading it at once.
        waitFor(() -> shadowOf(page.webView).getLastLoadedUrl() != null);
        String index = MyApplication.getContext().getH5LocalPathDir() + "/login/index.html";
        assertTrue(new File(index).exists());
        // The login page is a local file under the H5 directory, loaded with a file: URL.
        assertEquals("file://" + index, shadowOf(page.webView).getLastLoadedUrl());

        ((AIPracticeScriptImp) bridge(page.webView, "android")).loginSuccess("u-home", "t-home", "138", "", "Tester");
        // loginSuccess stores the user id in Hawk and the token in GlobalUtils, then opens home.
        assertEquals("u-home", Hawk.get("userId"));
        assertEquals("t-home", GlobalUtils.token);
        assertEquals(MainActivity1.class.getName(), next().getComponent().getClassName());

        // A second launch with consent and login both kept starts home directly, with no login
        // page between.
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        assertEquals(MainActivity1.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void homeShowsItsPageReportsTheLoginAndTakesANewerBundle() throws Exception {
        // Both the in-memory uid and the stored one are set so the home screen acts as logged in.
        GlobalUtils.uid = "u-main";
        Hawk.put("userId", "u-main");
        MainActivity1 main = home(null);
        assertEquals("file://" + main.getH5localpath(), shadowOf(main.getBinding().webView).getLastLoadedUrl());
        assertTrue(new File(main.getH5localpath()).exists());

        // The login report arrives at the server from a background request; one recorded request
        // must carry this user id in its headers.
        waitFor(() -> {
            for (JsonObject r : BackendServer.records("loginLog")) {
                if ("u-main".equals(r.getAsJsonObject("headers").get("userId").getAsString())) return true;
            }
            return false;
        });
        // The server offers bundle 2: it is downloaded, checked and unpacked, and the page reloads.
        waitFor(() -> (int) Hawk.get("H5LocalZipFile", 1) == 2);
        // After the reload the page path still names a file that exists.
        assertTrue(new File(main.getH5localpath()).exists());
    }

    @Test
    public void bridgeCallsOpenTheirScreens() throws Exception {
        MainActivity1 main = home(null);
        AIPracticeScriptImp android = (AIPracticeScriptImp) bridge(main.getBinding().webView, "android");
        // Discards whatever home queued during setup, so each later next() sees only the bridge
        // call just made.
        next();

        android.switchLanguage();
        assertEquals(LanguageActivity.class.getName(), next().getComponent().getClassName());
        android.playVideo("http://127.0.0.1/v.mp4");
        Intent video = next();
        assertEquals(PlayVideoActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("http://127.0.0.1/v.mp4", video.getStringExtra("videopath"));
        // With no piano connected, goLyricDetails is expected to open the connect dialog rather
        // than the lyric details.
        GlobalUtils.isConnetBle = false;
        android.goLyricDetails("1001");
        assertEquals(BleConnectDialogActivity.class.getName(), next().getComponent().getClassName());
        // An external link leaves the app as an ACTION_VIEW intent carrying the URI as its data.
        android.openExternalBrowser("https://example.org/");
        Intent browser = next();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(Uri.parse("https://example.org/"), browser.getData());

        android.uploadImg();
        // uploadImg starts the picker through a posted step, so the looper must run before the
        // intent is queued.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MultiImageSelectorActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void clearCacheLogoutAndAccountDeletion() throws Exception {
        MainActivity1 main = home(null);
        AIPracticeScriptImp android = (AIPracticeScriptImp) bridge(main.getBinding().webView, "android");
        next();
        File img = new File(MyApplication.getContext().getImgPathDir(), "a.png");
        // createNewFile returns false for an existing file, so this also checks the file is new.
        assertTrue(img.createNewFile());

        android.clearCacheData();
        ((AlertDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.btn_sure).performClick();
        // Confirming the dialog deletes files in the image directory and restarts at the welcome
        // screen.
        assertFalse(img.exists());
        assertEquals(WelcomeActivity.class.getName(), next().getComponent().getClassName());

        // A token is stored first so that its absence afterwards shows logout removed it.
        Hawk.put("token", "t");
        android.logout();
        assertFalse(Hawk.contains("token"));
        assertEquals(LoginWebActivity.class.getName(), next().getComponent().getClassName());

        // uid is made non-null so the later assertNull proves the unregister callback cleared it.
        GlobalUtils.uid = "u-gone";
        ((CommonJavaScriptImp) bridge(main.getBinding().webView, "userInfoParameter")).unRegisterSuccess();
        // unRegisterSuccess does its work through the main looper, so the looper is idled before
        // checking.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(GlobalUtils.uid);
        assertEquals(LoginWebActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void appUpdateIsPromptedDownloadedAndInstalled() throws Exception {
        MainActivity1 main = home(null);
        next();
        // The string event goes to the registered home screen, which then asks the server for an
        // update.
        EventBus.getDefault().post("checkUpdate");
        // peek leaves the intent queued so next() can take and check it.
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent prompt = next();
        assertEquals(InstallDialogActivity.class.getName(), prompt.getComponent().getClassName());
        assertEquals("1.0.9", prompt.getStringExtra("versionNum"));

        Activity dialog = Robolectric.buildActivity(InstallDialogActivity.class, prompt).setup().get();
        dialog.findViewById(R.id.btn_sure).performClick();
        // The dialog finishes once the download is saved, and then queues a second
        // InstallDialogActivity carrying the file path.
        waitFor(dialog::isFinishing);
        Intent install = next();
        assertEquals(InstallDialogActivity.class.getName(), install.getComponent().getClassName());
        assertTrue(new File(install.getStringExtra("file")).exists());

        Activity ready = Robolectric.buildActivity(InstallDialogActivity.class, install).setup().get();
        ready.findViewById(R.id.btn_sure).performClick();
        // The ready dialog's confirm starts an intent typed as an Android package archive.
        Intent view = shadowOf(ready).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", view.getType());
    }

    @Test
    public void updateConfirmedWhileAnEarlierDownloadRunsCanStillBeDownloaded() throws Exception {
        home(null);
        next();
        EventBus.getDefault().post("checkUpdate");
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent prompt = next();
        // Port 0 binds any free loopback port, and the socket never accepts, so a connection to it
        // waits unanswered; leaving the try block closes it.
        try (ServerSocket silent = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            // The first dialog's download waits on a server that never answers; the user leaves the dialog.
            Intent waiting = new Intent(prompt).putExtra("path", "http://127.0.0.1:" + silent.getLocalPort() + "/app.apk");
            ActivityController<InstallDialogActivity> first = Robolectric.buildActivity(InstallDialogActivity.class, waiting).setup();
            first.get().findViewById(R.id.btn_sure).performClick();
            // The first dialog is torn down while its download is still waiting.
            first.pause().stop().destroy();

            // A fresh dialog from the original prompt, which downloads from BackendServer.
            Activity dialog = Robolectric.buildActivity(InstallDialogActivity.class, prompt).setup().get();
            Button sure = dialog.findViewById(R.id.btn_sure);
            sure.performClick();
            // After one tap the button is expected to stay enabled, and the second tap is the one
            // followed by the dialog finishing.
            assertTrue(sure.isEnabled());
            sure.performClick();
            waitFor(dialog::isFinishing);
        }
        assertTrue(new File(next().getStringExtra("file")).exists());
    }

    @Test
    public void nfcTagHandsThePianoAddressToTheConnectDialog() {
        // An NDEF text record holding the piano's Bluetooth address, as a tag would carry it.
        NdefMessage tag = new NdefMessage(NdefRecord.createTextRecord("en", "C0:FF:EE:00:00:01"));
        Intent intent = new Intent(NfcAdapter.ACTION_NDEF_DISCOVERED)
                .putExtra(NfcAdapter.EXTRA_NDEF_MESSAGES, new NdefMessage[]{tag});
        // The NFC intent is the home screen's start intent, so the address is read during setup.
        home(intent);
        assertEquals("C0:FF:EE:00:00:01", GlobalUtils.NFCADDRESS);
        // The address is stored for the connect dialog, which home opens at once.
        assertEquals(BleConnectDialogActivity.class.getName(), next().getComponent().getClassName());
    }
}
