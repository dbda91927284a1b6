/*
 * Drives one end-to-end pass through the app under Robolectric, recording each screen. start
 * brings up the backend server and the piano, then walks from the launcher through login, home,
 * piano search and connection, settings, a song, language, video, images and update. Each step
 * either taps a view or calls the page's JavaScript interface, and open then builds whichever
 * activity that step started. idle mixes real sleeps with main-looper time so that network and
 * Bluetooth threads can post their results back. shot numbers the saved images in step order.
 */
package com.evrirex.playsing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evrirex.playsing.activity.web.AIPracticeScriptImp;
import com.evrirex.playsing.base.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;

import piano.BlePiano;
import server.BackendServer;
import ysgq.yuehyf.com.communication.utils.FileUtils;
import ysgq.yuehyf.com.communication.utils.GlobalUtils;

/**
 * Starts the app as the phone would, under Robolectric: the launcher from the manifest, then what
 * a user taps or the H5 pages call. Prints each screen's visible texts and saves it as
 * target/screens/NN-name.png. Run: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {
    /**
     * Incremented before each save, so the first screen is numbered 01.
     */
    private int shot;

    @Test
    public void start() throws Exception {
        // Set before any activity starts, since RetrofitUtils and AppDownLoadHelper read it on the
        // app's first requests.
        GlobalUtils.baseUrl = BackendServer.start(); // the backend stand-in, on loopback
        // Registered before the app runs, so the scan on the connect page finds this piano.
        PianoHost.start(new BlePiano("PlaySing-01", "C0:FF:EE:00:00:01", "PS01")); // the piano stand-in
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The first activity matching MAIN and LAUNCHER in this package; get(0) fails the test if
        // the manifest declares none.
        String launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(main, 0).get(0).activityInfo.name;
        Activity welcome = open(new Intent(main).setClassName(RuntimeEnvironment.getApplication(), launcher));
        show(welcome, "welcome");
        // Clicks btn_sure on the newest dialog; the next step expects this click to have started
        // another activity.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure).performClick();

        // next returns null, and open then fails, if the previous step started no activity.
        Activity login = open(next());
        show(login, "login");
        // The login page's button.
        page(login).loginSuccess("13800000000", "token-1", "13800000000", "", "Tester");
        Activity home = open(next());
        show(home, "home");
        // The app only asks for its service here; runStartedServices then creates it so that the
        // piano pages find it running.
        MyApplication.getContext().getService();
        PianoHost.runStartedServices();

        // The home page's buttons.
        AIPracticeScriptImp page = page(home);
        page.goMyPiano();
        Activity connect = open(next());
        show(connect, "piano-found");
        RecyclerView list = connect.findViewById(R.id.rv_device);
        // Taps the first device found; idle(3000) gives the connect, discovery and descriptor
        // callbacks, all posted to the main looper, time to run.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        idle(3000);
        show(connect, "piano-connected");
        page.goMyPianoSetting();
        show(open(next()), "my-piano");
        // Opens song 1001. The media info that follows is registered before the song page prepares
        // its player, giving the shadow player an 11000 ms duration with no preparation delay.
        page.goLyricDetails("1001");
        // The phone's part: the accompaniment's media info for the host's player, then the lyric page's load.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(FileUtils.getFile(RuntimeEnvironment.getApplication(),
                "mp3") + "1001_accompany.mp3"), new ShadowMediaPlayer.MediaInfo(11000, 0));
        Activity song = open(next());
        idle(3000);
        WebView lyric = song.findViewById(R.id.webView_lyric);
        // The shadow WebView loads no page, so onPageFinished is invoked by hand with the last URL
        // to run the activity's load logic.
        shadowOf(lyric).getWebViewClient().onPageFinished(lyric, shadowOf(lyric).getLastLoadedUrl());
        idle(1500);
        show(song, "song");
        page.switchLanguage();
        show(open(next()), "language");
        // The video URL is a file path on the same backend, under baseUrl.
        page.playVideo(GlobalUtils.baseUrl + "files/songs/1001.mp3");
        show(open(next()), "video");
        page.uploadImg();
        idle(100);
        show(open(next()), "images");
        page.checkUpdate();
        // Gives the update check's reply from the backend time to arrive before the next activity
        // is taken.
        idle(1000);
        show(open(next()), "app-update");
    }

    /**
     * Pops the next activity the app asked to start, or null when there is none.
     */
    private static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @SuppressWarnings("unchecked")
    private static Activity open(Intent intent) throws Exception {
        // setup runs create, start, postCreate, resume and visible, so the views are laid out
        // before show draws them.
        Activity activity = Robolectric.buildActivity(
                (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
        // Lets work posted from onCreate and onResume run before the test continues.
        idle(300);
        return activity;
    }

    /** Lets the main thread run what worker threads and the server handed it, for about ms. */
    private static void idle(int ms) throws InterruptedException {
        // Works in ms / 10 steps of 10 ms, so idle(3000) takes 300 steps, about 3 s of wall time
        // and 3 s of looper time; any remainder under 10 ms is dropped.
        for (int i = 0; i < ms / 10; i++) {
            // The real sleep gives OkHttp, server and piano threads time to post; idleFor then
            // runs those posts and advances the shadow clock so delayed messages fire.
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(10));
        }
    }

    private static AIPracticeScriptImp page(Activity activity) {
        WebView webView = activity.findViewById(R.id.webView);
        // The object the activity registered under the name "android" through
        // addJavascriptInterface; the cast fails if it has another type.
        return (AIPracticeScriptImp) shadowOf(webView).getJavascriptInterface("android");
    }

    /** Prints the texts of the activity and of a dialog over it, and saves both drawn as one PNG. */
    private void show(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Only a dialog that is still showing is included; a dismissed latest dialog is ignored.
        View top = dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : null;
        StringBuilder texts = new StringBuilder();
        collect(root, texts);
        if (top != null) {
            collect(top, texts);
        }
        System.out.println("== " + activity.getClass().getSimpleName() + " (" + name + ")" + texts);

        // Needs the decor view laid out, since createBitmap throws on a zero width or height.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        if (top != null) {
            // A black layer at alpha 96 of 255 dims the activity; the dialog is then drawn
            // centred, so a 720 px root and a 600 px dialog give a 60 px x offset.
            canvas.drawARGB(96, 0, 0, 0);
            canvas.translate((root.getWidth() - top.getWidth()) / 2f, (root.getHeight() - top.getHeight()) / 2f);
            top.draw(canvas);
        }
        File dir = new File("target/screens");
        dir.mkdirs();
        // For example, the third saved screen, named home, becomes 03-home.png.
        try (FileOutputStream out = new FileOutputStream(new File(dir, String.format("%02d-%s.png", ++shot, name)))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static void collect(View view, StringBuilder texts) {
        // A hidden view is skipped along with all of its children.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append("\n  ").append(((TextView) view).getText());
        }
        if (view instanceof WebView) {
            // A WebView's page text is not read; its last loaded URL is printed in its place.
            texts.append("\n  [page] ").append(shadowOf((WebView) view).getLastLoadedUrl());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
