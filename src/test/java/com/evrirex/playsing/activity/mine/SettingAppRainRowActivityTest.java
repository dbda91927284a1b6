/*
 * Checks SettingAppRainRowActivity. The rl_jianyue row writes 2 and the rl_kuxuan row writes 1
 * under piano key 0x09, and a second screen opened afterwards starts with the earlier choice
 * checked.
 */
package com.evrirex.playsing.activity.mine;

import static com.evrirex.playsing.activity.mine.ConnectedPiano.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;

import com.evrirex.playsing.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import piano.BlePiano;

/** The rainbow row mode is sent to the piano and kept for the next visit. */
@RunWith(RobolectricTestRunner.class)
public class SettingAppRainRowActivityTest {
    @Test
    public void modeIsSentAndKept() throws Exception {
        BlePiano piano = ConnectedPiano.connect();
        SettingAppRainRowActivity a = Robolectric.buildActivity(SettingAppRainRowActivity.class).setup().get();
        a.findViewById(R.id.rl_jianyue).performClick();
        idle(200);
        assertEquals(2, (int) piano.values.get(0x09));
        // A new instance is built to show that the choice outlives the first screen.
        SettingAppRainRowActivity again = Robolectric.buildActivity(SettingAppRainRowActivity.class).setup().get();
        assertTrue(((CheckBox) again.findViewById(R.id.cb_jianyue)).isChecked());
        again.findViewById(R.id.rl_kuxuan).performClick();
        idle(200);
        // The second tap also moves the check to cb_kuxuan on the same screen.
        assertEquals(1, (int) piano.values.get(0x09));
        assertTrue(((CheckBox) again.findViewById(R.id.cb_kuxuan)).isChecked());
    }
}
