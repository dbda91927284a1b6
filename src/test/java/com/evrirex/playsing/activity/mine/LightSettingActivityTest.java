/*
 * Checks LightSettingActivity in both directions. Values seeded on the piano (strips, the level
 * under key 0x08 and lightMask) must show on the checkboxes and the two level bars. A tapped
 * checkbox and a released bar must then be written back to the piano.
 */
package com.evrirex.playsing.activity.mine;

import static com.evrirex.playsing.activity.mine.ConnectedPiano.idle;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.evrirex.playsing.databinding.ActivityLightSetttingBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import piano.BlePiano;

/** The light settings show the piano's rows and levels and send what the user changes. */
@RunWith(RobolectricTestRunner.class)
public class LightSettingActivityTest {
    @Test
    public void showsAndSetsTheLights() throws Exception {
        BlePiano piano = ConnectedPiano.connect();
        // The four strip flags map in order to cbAbove, cbDown, cbLong and cbSaoguang, so 1, 0, 1,
        // 1 leaves only cbDown unchecked.
        System.arraycopy(new int[]{1, 0, 1, 1}, 0, piano.strips, 0, 4);
        piano.values.put(0x08, 60);
        piano.lightMask = 30;
        ActivityLightSetttingBinding b = Robolectric.buildActivity(LightSettingActivity.class).setup().get().getBinding();
        idle(500);
        assertTrue(b.cbAbove.isChecked());
        assertFalse(b.cbDown.isChecked());
        assertTrue(b.cbLong.isChecked());
        assertTrue(b.cbSaoguang.isChecked());
        assertEquals(60, b.lightleve.getProgress());
        assertEquals(30, b.lightleve2.getProgress());

        b.cbDown.performClick();
        b.lightleve.setProgress(47);
        // setProgress does not call onStopTrackingTouch, so the test calls the listener itself to
        // make the screen send the level.
        shadowOf(b.lightleve).getOnSeekBarChangeListener().onStopTrackingTouch(b.lightleve);
        idle(200);
        assertEquals(View.VISIBLE, b.rlRowrainLiangdu.getVisibility());
        assertArrayEquals(new int[]{1, 1, 1, 1}, piano.strips);
        // The value 47 is not kept: the bar and the piano both end at 50.
        assertEquals(50, b.lightleve.getProgress());
        assertEquals(50, (int) piano.values.get(0x08));
    }
}
