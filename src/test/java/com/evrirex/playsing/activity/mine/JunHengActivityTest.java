/*
 * Checks JunHengActivity against the piano's block values. The test seeds one band, drags another
 * with raw touch events, and taps the toolbar's right button to restore defaults. After each step
 * it asserts the values on the piano, in Hawk and on the bars.
 */
package com.evrirex.playsing.activity.mine;

import static com.evrirex.playsing.activity.mine.ConnectedPiano.idle;
import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;

import com.evrirex.playsing.view.MLVerticalSeekBar;
import com.orhanobut.hawk.Hawk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import piano.BlePiano;

/** The equaliser shows the piano's bands, sends a band on release and restores defaults. */
@RunWith(RobolectricTestRunner.class)
public class JunHengActivityTest {
    @Test
    public void bandsAreReadSentOnReleaseAndRestored() throws Exception {
        BlePiano piano = ConnectedPiano.connect();
        // Block key 0x26 is the value the eqdy bar must show once the screen has loaded.
        piano.block.put(0x26, 40);
        JunHengActivity a = Robolectric.buildActivity(JunHengActivity.class).setup().get();
        idle(300);
        assertEquals(40, a.getBinding().eqdy.getProgress());

        // A drag on the high band: the value goes out on release, before the 900 ms resend.
        MLVerticalSeekBar bar = a.getBinding().eqgy;
        float y = bar.getHeight() * 0.25f;
        long t = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, bar.getHeight() * 0.5f, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 5, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 5, y, 0));
        idle(100);
        int sent = bar.getProgress();
        // Progress counts 127 at the top down to 0 at the bottom. Released at a quarter of the
        // height, it gives 127 - (int)(127 * 0.25) = 127 - 31 = 96, which must also reach block
        // key 0x29 and Hawk eqgy.
        assertEquals(127 - (int) (127 * y / bar.getHeight()), sent);
        assertEquals(sent, (int) piano.block.get(0x29));
        assertEquals(sent, (int) Hawk.get("eqgy", 0));
        // Lets the 900 ms resend fire before the defaults are restored.
        idle(1000);

        a.getBinding().toolbar.tvRight.performClick();
        idle(1000);
        // Defaults are 100 for keys 0x26 and 0x29, and 127 for 0x30, 0x31 and 0x23.
        assertEquals(100, (int) piano.block.get(0x26));
        assertEquals(127, (int) piano.block.get(0x30));
        assertEquals(127, (int) piano.block.get(0x31));
        assertEquals(100, (int) piano.block.get(0x29));
        assertEquals(127, (int) piano.block.get(0x23));
        assertEquals(100, a.getBinding().eqdy.getProgress());
    }
}
