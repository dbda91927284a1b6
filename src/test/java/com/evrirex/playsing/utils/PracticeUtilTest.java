package com.evrirex.playsing.utils;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import guidoengine.ELEMusiceScoreHelper1;
import guidoengine.JiePaiInfo;
import ysgq.yuehyf.com.communication.entry.phrase.MusicPhraseInfo;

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
        PracticeUtil.clearPhraseInfos();
    }

    @Test
    public void phrasesGiveEachPlayedBarItsScoreAndTimelineTicks() {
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
    public void beatLookUpsFindTheBarOfABeat() {
        PracticeUtil.initJPQ(song, 90, new ELEMusiceScoreHelper1(), 1);

        assertEquals(4, PracticeUtil.getBianPaiCode(64));
        assertEquals(-1, PracticeUtil.getBianPaiCode(65));
        assertEquals(0, PracticeUtil.getmeasureStartBeatcount(160));
        assertEquals(-1, PracticeUtil.getmeasureStartBeatcount(99));
        assertEquals(1, PracticeUtil.getPhraseStartIndex(70));
        assertEquals(128, PracticeUtil.getYuejuStartBeats(1));
        assertEquals(128, PracticeUtil.getYuejuEndBeats(0));
        assertEquals(3, PracticeUtil.getNum("3/4"));
        assertEquals(16, PracticeUtil.getEndBeatCount("12_1_16"));
    }
}
