/*
 * YiDiaoBean.inityiDiaoData builds thirteen transposition steps for a key name, with the key
 * itself at index 6, so there are six steps on each side of it. getKeySignature turns a list and
 * an offset from the song's key into a number. A key name it does not know gives an empty list.
 */
package com.evrirex.playsing.bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class YiDiaoBeanTest {
    @Test
    public void eachKeyIsInTheMiddleOfItsThirteenSteps() {
        for (String key : new String[]{"C", "G", "D", "A", "E", "B", "bB", "#F/bG", "F", "bA", "bE", "#C/bD"}) {
            List<YiDiaoBean> list = YiDiaoBean.inityiDiaoData(key);
            assertEquals(key, 13, list.size());
            assertEquals(key, list.get(6).getName());
        }
    }

    @Test
    public void stepsUpAndDownFromTheSongsKey() {
        List<YiDiaoBean> d = YiDiaoBean.inityiDiaoData("D");
        // Offsets are counted from the song's key at index 6. The expected values for D at offsets
        // 0, 2 and -2 are fixed numbers, not a plain sum with the offset.
        assertEquals(18, YiDiaoBean.getKeySignature(d, 0));
        assertEquals(0, YiDiaoBean.getKeySignature(d, 2));
        assertEquals(20, YiDiaoBean.getKeySignature(d, -2));
        assertEquals("F", d.get(3).getName());
    }

    @Test
    public void anUnknownKeyGivesNoSteps() {
        assertTrue(YiDiaoBean.inityiDiaoData("H").isEmpty());
    }
}
