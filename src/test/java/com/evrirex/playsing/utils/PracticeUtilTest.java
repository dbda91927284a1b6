/*
 * Parses MusicPhraseInfo from compact JSON and checks PracticeUtil. setPhraseInfos turns each bar
 * played by each phrase into a JiePaiInfo with its score ticks and its place on the practice
 * timeline. initJPQ loads a score together with its hand flags. The beat look-ups find the bar of
 * a beat. The test also checks that GmnDownloader and MusicXmlDownloader leave no file behind
 * after a cut-off response. PracticeUtil keeps its phrase infos in static state, so setUp clears
 * them before every test.
 */
package com.evrirex.playsing.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Arrays;
import java.util.List;

import guidoengine.ELEMusiceScoreHelper1;
import guidoengine.JiePaiInfo;
import ysgq.yuehyf.com.communication.entry.phrase.MusicPhraseInfo;
import ysgq.yuehyf.com.communication.utils.GlobalUtils;

@RunWith(RobolectricTestRunner.class)
public class PracticeUtilTest {
    /** 4/4: two full bars and a half bar; phrases: bars 1-2, the half bar, then bar 1 again. */
    private static final String SONG = "{sectionNum:3, startBeat:'4/4', speed:'90', isWeakStart:false,"
            + "sectionList:[{section:1, isWeakSection:false, startBeat:'0_1_0', endBeat:'0_1_64'},"
            + "{section:2, isWeakSection:false, startBeat:'64_1_64', endBeat:'64_1_128'},"
            + "{section:3, isWeakSection:false, startBeat:'128_1_128', endBeat:'128_1_160'}],"
            + "phraseList:[{isBothHand:true, itemList:[{startBeat:'0_1_0', endBeat:'0_1_128'}]},"
            + "{isBothHand:true, itemList:[{startBeat:'128_1_128', endBeat:'128_1_160'}]},"
            + "{isBothHand:false, itemList:[{startBeat:'0_1_0', endBeat:'0_1_64'}]}],"
            + "beatList:[], speedList:[]}";
    private MusicPhraseInfo song;

    @Before
    public void setUp() {
        song = new Gson().fromJson(SONG, MusicPhraseInfo.class);
        // Without clearing, infos from an earlier test would stay in PracticeUtil and be counted
        // again.
        PracticeUtil.clearPhraseInfos();
    }

    @Test
    public void phrasesGiveEachPlayedBarItsScoreAndTimelineTicks() {
        // A 4/4 bar of 64 units spans 1920 ticks, so one unit is 30 ticks. Phrase 1 plays bars 1
        // and 2 at 0–1920 and 1920–3840. Phrase 2 plays the half bar of 32 units, giving
        // 3840–4800. Phrase 3 repeats bar 1, so its score ticks are 0–1920 again while its
        // timeline start continues at 4800.
        List<JiePaiInfo> infos = PracticeUtil.setPhraseInfos(song, 90);

        assertEquals(4, infos.size());
        int[][] expected = {{0, 1920, 0, 4}, {1920, 3840, 1920, 4}, {3840, 4800, 3840, 2}, {0, 1920, 4800, 4}};
        for (int i = 0; i < 4; i++) {
            JiePaiInfo info = infos.get(i);
            assertEquals(expected[i][0], info.logictick);
            assertEquals(expected[i][1], info.logicEndTick);
            assertEquals(expected[i][2], info.stick);
            assertEquals(expected[i][3], info.renum);
            assertEquals(90, info.speed);
        }
    }

    @Test
    public void aShortClosingBarIn22AdvancesTheTimelineByItsOwnLength() {
        // 2/2: a full bar, then a closing quarter (16 units); phrases: both bars, then bar 1 again.
        MusicPhraseInfo cut = new Gson().fromJson("{sectionNum:2, startBeat:'2/2', speed:'90', isWeakStart:false,"
                + "sectionList:[{section:1, isWeakSection:false, startBeat:'0_1_0', endBeat:'0_1_64'},"
                + "{section:2, isWeakSection:false, startBeat:'64_1_64', endBeat:'64_1_80'}],"
                + "phraseList:[{isBothHand:true, itemList:[{startBeat:'0_1_0', endBeat:'0_1_80'}]},"
                + "{isBothHand:true, itemList:[{startBeat:'0_1_0', endBeat:'0_1_64'}]}],"
                + "beatList:[], speedList:[]}", MusicPhraseInfo.class);
        // A 2/2 bar of 64 units is 1920 ticks and the closing 16 units add 480, so bar 2 ends at
        // 2400. The repeat of bar 1 must then start on the timeline at 2400.
        List<JiePaiInfo> infos = PracticeUtil.setPhraseInfos(cut, 90);

        assertEquals(2400, infos.get(1).logicEndTick);
        assertEquals(2400, infos.get(2).stick);
    }

    @Test
    public void aScoreLoadedAgainKeepsOneHandFlagPerPhrase() {
        PracticeUtil.initJPQ(song, 90, null, 1);
        // Loading the same score a second time must not append a second set of hand flags, so the
        // list still holds four entries.
        PracticeUtil.initJPQ(song, 90, null, 1);

        assertEquals(Arrays.asList(false, true, true, false), PracticeUtil.getBothHands());
    }

    @Test
    public void aScoreDownloadCutOffLeavesNoFileThatTheNextCallTakes() throws Exception {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", ex -> {
            // The server promises a 100-byte body, sends only six bytes, then closes the exchange,
            // so every download is cut short.
            ex.sendResponseHeaders(200, 100);
            ex.getResponseBody().write("<score".getBytes());
            ex.getResponseBody().flush();
            ex.close();
        });
        http.start();
        GlobalUtils.baseUrl = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        File gmn = new File(RuntimeEnvironment.getApplication().getCacheDir(), "song.gmn");
        try {
            // Both downloaders must return null for the truncated body rather than a result.
            assertNull(new GmnDownloader(GlobalUtils.baseUrl + "song.gmn", gmn.getPath()).invoke(""));
            assertNull(new MusicXmlDownloader(GlobalUtils.baseUrl + "song.xml", RuntimeEnvironment.getApplication()).invoke(""));
        } finally {
            http.stop(0);
        }
        // Neither the .gmn target nor PracticeUtil's MusicXML file may be left behind, so a later
        // call cannot pick up a partial score.
        assertFalse(gmn.exists());
        assertFalse(PracticeUtil.Companion.getMusicXmlFile().exists());
    }

    @Test
    public void beatLookUpsFindTheBarOfABeat() {
        PracticeUtil.initJPQ(song, 90, new ELEMusiceScoreHelper1(), 1);

        assertEquals(4, PracticeUtil.getBianPaiCode(64));
        assertEquals(-1, PracticeUtil.getBianPaiCode(65));
        assertEquals(0, PracticeUtil.getmeasureStartBeatcount(160));
        assertEquals(-1, PracticeUtil.getmeasureStartBeatcount(99));
        assertEquals(1, PracticeUtil.getPhraseStartIndex(70));
        // Phrase 1 of SONG starts at beat 128 and phrase 0 ends there. getNum takes the numerator
        // of a time signature, and getEndBeatCount takes the last underscore-separated field.
        assertEquals(128, PracticeUtil.getYuejuStartBeats(1));
        assertEquals(128, PracticeUtil.getYuejuEndBeats(0));
        assertEquals(3, PracticeUtil.getNum("3/4"));
        assertEquals(16, PracticeUtil.getEndBeatCount("12_1_16"));
    }
}
