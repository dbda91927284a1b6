/*
 * Exercises LyricWebActivity for song 1001 against a started BackendServer and a connected
 * BlePiano. setUp resets static connection and version fields, empties the server's settingRecord
 * and like records, and sets user 7 before connecting. openSong builds the screen, waits for its
 * MIDI, fires the WebView's page-finished callback and idles. Tests then act through views, piano
 * frames and the drawer fragments. They read back the synth state from FluidUtil, the last
 * JavaScript run in the WebView, files on disk and server records. tearDown destroys any screen a
 * test left open.
 */
package com.evrirex.playsing.activity.practice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import androidx.recyclerview.widget.RecyclerView;

import com.evrirex.playsing.R;
import com.evrirex.playsing.activity.mine.ConnectedPiano;
import com.evrirex.playsing.base.MyApplication;
import com.evrirex.playsing.service.MyPianoService;
import com.evrirex.playsing.utils.FluidUtil;
import com.evrirex.playsing.utils.MediaPlayerHelp;
import com.google.gson.JsonObject;
import com.orhanobut.hawk.Hawk;
import com.ysgq.fluidsynth.FluidsynthNative;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import javax.sound.midi.MidiSystem;
import javax.sound.midi.ShortMessage;

import net.lucode.hackware.magicindicator.MagicIndicator;
import piano.BlePiano;
import server.BackendServer;
import ysgq.yuehyf.com.communication.utils.FileUtils;
import ysgq.yuehyf.com.communication.utils.GlobalUtils;

/**
 * ShadowSpeedMediaPlayer replaces the default MediaPlayer shadow for every test in this class.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = LyricWebActivityTest.ShadowSpeedMediaPlayer.class)
public class LyricWebActivityTest {
    /** The host's media player, with the playback speed the phone's has. */
    @Implements(MediaPlayer.class)
    public static class ShadowSpeedMediaPlayer extends ShadowMediaPlayer {
        /**
         * Holds whatever was last set, starting from a default PlaybackParams, so a speed set
         * through setPlaybackParams can be read back.
         */
        private PlaybackParams params = new PlaybackParams();

        @Implementation
        protected PlaybackParams getPlaybackParams() {
            return params;
        }

        @Implementation
        protected void setPlaybackParams(PlaybackParams params) {
            this.params = params;
        }
    }

    private BlePiano piano;
    private ActivityController<LyricWebActivity> controller;
    private LyricWebActivity activity;

    @Before
    public void setUp() throws Exception {
        // These static fields carry over between tests in the same JVM, so each is reset before
        // the piano connects again.
        MyPianoService.mBleWrapper = null;
        GlobalUtils.isConnetBle = false;
        GlobalUtils.local_mainVersionCode = -1;
        GlobalUtils.baseUrl = BackendServer.start();
        // Each test starts with no saved settings and no likes for the user.
        BackendServer.records("settingRecord").clear();
        BackendServer.records("like").clear();
        GlobalUtils.uid = "7";
        Hawk.put("userId", "7");
        // The piano is found and connected through the service, as the connect dialog does.
        piano = ConnectedPiano.connect();
    }

    /** Screens left open would still take the next test's bus events. */
    @After
    public void tearDown() {
        // controller is null when a test never opened the screen, and the activity is already
        // destroyed when the test destroyed it itself.
        if (controller != null && !activity.isDestroyed()) controller.pause().stop().destroy();
    }

    /** Opens song 1001 as the home page does, and lets the lyric page finish loading. */
    private void openSong() {
        controller = Robolectric.buildActivity(LyricWebActivity.class, new Intent().putExtra("id", "1001")).setup();
        activity = controller.get();
        waitFor(() -> activity.getUrlMidi() != null && activity.getMidiPrePared());
        WebView web = activity.findViewById(R.id.webView_lyric);
        // The shadow WebView records the loaded URL but runs no page, so the test calls
        // onPageFinished itself with that URL.
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
        idle(1500);
    }

    private String lastJs() {
        return shadowOf((WebView) activity.findViewById(R.id.webView_lyric)).getLastEvaluatedJavascript();
    }

    /** The piano notifies a key pressed: a 13-byte frame holding the note-on. */
    private void press(int key) {
        // Bytes 4 to 6 are a MIDI note-on (0x90) for the key with velocity 100; the rest of the
        // frame stays zero.
        piano.notifyApp(new byte[]{(byte) 0x80, (byte) 0x80, 0, 0, (byte) 0x90, (byte) key, 100, 0, 0, 0, 0, 0, 0});
    }

    private boolean lit(int key) {
        // A key counts as lit when the piano has received the 7-byte message 0x90, key, 0x1E
        // followed by four zeros.
        return piano.midi().stream().anyMatch(m -> Arrays.equals(m, new byte[]{(byte) 0x90, (byte) key, 0x1E, 0, 0, 0, 0}));
    }

    @Test
    public void opensTheSongWithItsLyricPageMidiAndAccompaniment() {
        openSong();

        // Checks everything openSong brings in: the title, the downloaded 1001.mid, the
        // output_1001.mid the synth plays, the accompaniment mp3, the local lyric page with
        // lyricId=1001 in its URL fragment, and key 60 lit.
        assertEquals("小星星", ((TextView) activity.findViewById(R.id.title)).getText().toString());
        String lyric = FileUtils.getFile(activity, "Lyric");
        assertEquals(lyric + "1001.mid", activity.getUrlMidi());
        assertTrue(new File(lyric + "output_1001.mid").exists());
        assertTrue(new File(FileUtils.getFile(activity, "mp3") + "1001_accompany.mp3").exists());
        WebView web = activity.findViewById(R.id.webView_lyric);
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("lyric/index.html#/?lyricId=1001"));
        assertTrue(new File(MyApplication.getContext().getH5LocalPathDir() + "lyric/index.html").exists());
        assertEquals(lyric + "output_1001.mid", FluidUtil.getInstance().getFluid().getMidiPath());
        assertTrue("first keys lit", lit(60));
    }

    @Test
    public void practiceComparesThePianoKeysWithThePhraseAndLightsTheNextKeys() {
        openSong();

        // A wrong key (62) must not start playback. The right first key (60) starts the synth and
        // lyricPlay(0), and a second 60 moves the index to 2 and lights key 67.
        press(62);
        idle(500);
        assertTrue(!FluidUtil.getInstance().getFluid().isPlaying());

        press(60);
        waitFor(() -> FluidUtil.getInstance().getFluid().isPlaying());
        assertEquals("javascript:lyricPlay(0)", lastJs());
        idle(300);
        press(60);
        waitFor(() -> lit(67));
        assertEquals(2, activity.getIndex1());
    }

    @Test
    public void aSongOpenedAgainIsDownloadedAgainAndPractised() {
        openSong();
        // The synth's worker gets to the release only once the song has opened again.
        ShadowLooper synth = shadowOf(ShadowLooper.getAllLoopers().stream()
                .filter(l -> l.getThread().getName().equals("Fluid")).findFirst().get());
        // The looper of the thread named Fluid is paused, so its queued work waits while the
        // screen is destroyed.
        synth.pause();
        controller.pause().stop().destroy();
        // Destroying the screen removes the downloaded 1001.mid, so the second openSong must fetch
        // it again.
        assertTrue(!new File(FileUtils.getFile(activity, "Lyric") + "1001.mid").exists());

        // The unpause is posted 100 ms ahead on the main looper, so it runs while the next
        // openSong waits, after the new screen has been created.
        new Handler(Looper.getMainLooper()).postDelayed(synth::unPause, 100);
        openSong();
        press(60);
        waitFor(() -> FluidUtil.getInstance().getFluid().isPlaying());
        idle(300);
        press(60);
        waitFor(() -> lit(67));
    }

    @Test
    public void listeningPlaysTheSongOnTheSynthWithTheLyricHighlight() {
        openSong();
        activity.findViewById(R.id.tv_option).performClick();
        // The rl2 item of the tv_option popup starts listening on the synth with the screen's MIDI
        // path and channel 2 at volume 100.
        activity.getPopUtils().getView(R.id.rl2).performClick();

        FluidsynthNative fluid = FluidUtil.getInstance().getFluid();
        assertTrue(fluid.isPlaying());
        assertEquals(activity.getUrlMidi(), fluid.getMidiPath());
        assertEquals(100, fluid.getChannelVolum(2));
        assertEquals("javascript:lyricPlay(0)", lastJs());
        // After 11 s of looper time the song has ended: the page gets stopLyricPlay(0) and the
        // synth stops.
        idle(11000);
        assertEquals("javascript:stopLyricPlay(0)", lastJs());
        assertTrue(!fluid.isPlaying());
    }

    @Test
    public void listenAndSingPlaysTheAccompanimentWithTheSongsMidi() {
        String mp3 = FileUtils.getFile(RuntimeEnvironment.getApplication(), "mp3") + "1001_accompany.mp3";
        // Registers the mp3 with ShadowMediaPlayer as 11000 ms long with no preparation delay,
        // before any player is created.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(mp3), new ShadowMediaPlayer.MediaInfo(11000, 0));
        List<MediaPlayer> players = new ArrayList<>();
        // Collects every MediaPlayer created from here on, so the one that ends up playing can be
        // found.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        openSong();
        activity.findViewById(R.id.tv_option).performClick();
        activity.getPopUtils().getView(R.id.rl1).performClick();

        waitFor(() -> activity.getPlayerHelp() != null && activity.getPlayerHelp().isPlaying());
        FluidsynthNative fluid = FluidUtil.getInstance().getFluid();
        waitFor(fluid::isPlaying);
        // Listen and sing plays getOriginUrlMidi on the synth with channel 2 muted and channel 9,
        // the General MIDI drum channel counted from 0, at 80.
        assertEquals(activity.getOriginUrlMidi(), fluid.getMidiPath());
        assertEquals(0, fluid.getChannelVolum(2));
        assertEquals(80, fluid.getChannelVolum(9));

        // Paused, it keeps its place; stopped, it waits to be prepared again; it goes with the screen.
        MediaPlayerHelp help = activity.getPlayerHelp();
        MediaPlayer player = players.stream().filter(MediaPlayer::isPlaying).findFirst().get();
        idle(2000);
        help.pause();
        // Pausing after 2 s of looper time must leave a play position above 0.
        assertTrue(help.getPlayTime() > 0);
        help.start();
        // From here, any call the player's state does not allow fails the test, and stop followed
        // by start must leave the player not playing.
        shadowOf(player).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.ASSERT);
        help.stop();
        help.start();
        assertTrue(!help.isPlaying());
        controller.pause().stop().destroy();
        // Destroying the screen must release the player, which leaves the shadow in the END state.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
        // Released (as at a song's end), it takes the next play's speed and fade without a player.
        help.setSpeed(1.0f);
        help.startVolGradient(0.5f, 800);
        // Both calls run after the release, and 1000 ms of looper time covers the 800 ms fade;
        // they only need to complete without an error.
        idle(1000);
    }

    @Test
    public void aiSettingsChangeTheMidiAndAreSavedOnLeaving() throws Exception {
        openSong();
        activity.findViewById(R.id.tv_help).performClick();
        idle(500);
        View ai = aiSettings();
        // The tab strip has a title for each page of the drawer.
        assertEquals(((ViewPager) activity.findViewById(R.id.vp_content)).getAdapter().getCount(),
                ((MagicIndicator) activity.findViewById(R.id.indicator)).getNavigator().getAdapter().getCount());
        FluidsynthNative fluid = FluidUtil.getInstance().getFluid();
        String lyric = FileUtils.getFile(activity, "Lyric");

        // Key one step down: the song is transposed into a new MIDI that the synth plays.
        ai.findViewById(R.id.minus).performClick();
        // One minus step writes 1001_diaoB.mid next to the original, and the synth switches to
        // output_1001_diaoB.mid.
        waitFor(() -> (lyric + "output_1001_diaoB.mid").equals(fluid.getMidiPath()));
        // The first note-on in the transposed file must be one semitone below the original's.
        assertEquals(firstKey(lyric + "1001.mid") - 1, firstKey(lyric + "1001_diaoB.mid"));

        SeekBar tempo = ai.findViewById(R.id.sb_speed);
        tempo.setProgress(120);
        // As with the other seek bars, the listener is called by hand because setProgress alone
        // does not end a touch.
        shadowOf(tempo).getOnSeekBarChangeListener().onStopTrackingTouch(tempo);
        ai.findViewById(R.id.rb3).performClick();
        ai.findViewById(R.id.cb_hexian).performClick();
        // rb3 is saved later as difficulty 3, and the cb_hexian tap runs lyricMusicFormula with
        // 6m, the formula that is saved.
        assertEquals("javascript:lyricMusicFormula('6m')", lastJs());
        // The drums play from the start, so the box starts checked and one tap mutes them.
        ai.findViewById(R.id.cb_guji).performClick();
        assertEquals(0, fluid.getChannelVolum(9));
        ai.findViewById(R.id.cb_anim_rainbow).performClick();
        ai.findViewById(R.id.s_delay).performClick();
        idle(100);
        // The delay choices sit in a popup window: the latest one the application shadow recorded
        // holds the list, and its second row gives the saved delayTime 20.
        RecyclerView delays = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.list);
        waitFor(() -> delays.getChildCount() > 1);
        delays.getChildAt(1).performClick();

        // A style: its first drum and rhythm give a new MIDI from the server.
        RecyclerView styles = ai.findViewById(R.id.tagRecyclerView);
        waitFor(() -> styles.getChildCount() > 1);
        // Picks the third style row; the screen then moves to the server's 1001_21_11.mid, whose
        // drum 21 and rhythm 11 are saved.
        styles.getChildAt(2).performClick();
        waitFor(() -> String.valueOf(activity.getUrlMidi()).endsWith("1001_21_11.mid"));

        // Stopping the screen sends the settings. The first record must hold key B, speed 120,
        // difficulty 3, formula 6m, drums and lights off (0), delay 20, drum 21 and rhythm 11.
        controller.pause().stop();
        waitFor(() -> !BackendServer.records("settingRecord").isEmpty());
        JsonObject saved = BackendServer.records("settingRecord").get(0);
        assertEquals("B", saved.get("keySignature").getAsString());
        assertEquals(120, saved.get("speed").getAsInt());
        assertEquals(3, saved.get("difficultyLevel").getAsInt());
        assertEquals("6m", saved.get("formula").getAsString());
        assertEquals(0, saved.get("isDrum").getAsInt());
        assertEquals(0, saved.get("isLight").getAsInt());
        assertEquals(20, saved.get("delayTime").getAsInt());
        assertEquals(21, saved.get("drumId").getAsInt());
        assertEquals(11, saved.get("rhythmicId").getAsInt());
    }

    @Test
    public void theSongIsLikedAndUnlikedFromTheDrawer() {
        openSong();
        // tv_more opens the drawer with the feedback fragment, whose tv1 toggles the like, so the
        // server's like records go from one to none and back to one.
        activity.findViewById(R.id.tv_more).performClick();
        idle(300);
        feedback().findViewById(R.id.tv1).performClick();
        waitFor(() -> BackendServer.records("like").size() == 1);
        assertEquals("1001", BackendServer.records("like").get(0).get("musicId").getAsString());

        activity.findViewById(R.id.tv_more).performClick();
        idle(300);
        feedback().findViewById(R.id.tv1).performClick();
        waitFor(() -> BackendServer.records("like").isEmpty());

        // The same toggle tapped again (drawer swiped open) likes the song again.
        feedback().findViewById(R.id.tv1).performClick();
        waitFor(() -> BackendServer.records("like").size() == 1);
    }

    @Test
    public void keyStepsTakenBeforeTheKeyListLoadsDoNotDriftTheKey() {
        // The first song since the app started: no key list yet, and the server has not answered
        // (it answers under its class lock).
        LyricWebActivity.mOptionsItems = new ArrayList<>();
        // While this lock is held, the setup and the eight add taps happen before the server has
        // answered, against the empty key list.
        synchronized (BackendServer.class) {
            controller = Robolectric.buildActivity(LyricWebActivity.class, new Intent().putExtra("id", "1001")).setup();
            activity = controller.get();
            View ai = aiSettings();
            ai.findViewById(R.id.tv_yidiao_sub_title).performClick();
            for (int i = 0; i < 8; i++) ai.findViewById(R.id.add).performClick();
        }
        waitFor(() -> activity.getUrlMidi() != null && activity.getMidiPrePared());
        // After loading, one minus step must show key B, so the eight earlier steps must not have
        // moved the key.
        aiSettings().findViewById(R.id.minus).performClick();
        assertEquals("B", ((TextView) aiSettings().findViewById(R.id.num)).getText().toString());
    }

    private View aiSettings() {
        // Returns the view of the first AISettingsFragment the fragment manager holds, or null if
        // it holds none.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof AISettingsFragment) return f.getView();
        }
        return null;
    }

    /** The drawer tells of each opening once, however often the screen went away and came back. */
    @Test
    public void theDrawerReportsAnOpeningOnceAfterTheScreenResumesAgain() {
        openSong();
        // The screen is paused and resumed once before the drawer opens, and the count must still
        // be one.
        controller.pause().resume();
        Posted posted = new Posted();
        // Posted is registered only around openDrawer, which opens without animation, so only
        // events posted during that opening are counted.
        EventBus.getDefault().register(posted);
        ((DrawerLayout) activity.findViewById(R.id.drawerLayout)).openDrawer(GravityCompat.END, false);
        EventBus.getDefault().unregister(posted);
        assertEquals(1, Collections.frequency(posted.events, "HideFloatView"));
    }

    public static class Posted {
        /**
         * Records, in order, each String posted on the default EventBus while registered.
         */
        final List<String> events = new ArrayList<>();

        @Subscribe
        public void on(String event) {
            events.add(event);
        }
    }

    private View feedback() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.fl_feedback).getView();
    }

    private static int firstKey(String path) throws Exception {
        // Reads only the first track and returns the data1 note number of its first note-on
        // message, or -1 if there is none.
        javax.sound.midi.Track track = MidiSystem.getSequence(new File(path)).getTracks()[0];
        for (int i = 0; i < track.size(); i++) {
            if (track.get(i).getMessage() instanceof ShortMessage
                    && ((ShortMessage) track.get(i).getMessage()).getCommand() == ShortMessage.NOTE_ON) {
                return ((ShortMessage) track.get(i).getMessage()).getData1();
            }
        }
        return -1;
    }

    private static void idle(long ms) {
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
    }

    /** Runs the main looper (clock included) until the condition holds; server and piano answer on their own threads. */
    private static void waitFor(BooleanSupplier condition) {
        // Runs at most 600 passes, each moving the looper 100 ms and sleeping 30 ms. That allows
        // 60 s of looper time and about 18 s of sleep before the final check fails.
        for (int i = 0; i < 600 && !condition.getAsBoolean(); i++) {
            idle(100);
            try {
                Thread.sleep(30);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        assertTrue("timed out", condition.getAsBoolean());
    }
}
