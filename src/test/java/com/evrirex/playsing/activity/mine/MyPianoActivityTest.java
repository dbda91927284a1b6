/*
 * Checks MyPianoActivity against a connected piano. Seeded values under key 0x09 and block key
 * 0x23 must show as the checked rb3 button and the sbHunxiangPower bar, along with the firmware
 * text and the piano id. Taps and a released bar must then be written to the piano and to Hawk.
 * Last, the test changes the reported device type and asks the service to read it again.
 */
package com.evrirex.playsing.activity.mine;

import static com.evrirex.playsing.activity.mine.ConnectedPiano.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.CheckBox;
import android.widget.TextView;

import com.evrirex.playsing.R;
import com.evrirex.playsing.base.MyApplication;
import com.orhanobut.hawk.Hawk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import piano.BlePiano;
import ysgq.yuehyf.com.communication.utils.GlobalUtils;

/** My piano shows what the piano reports and sends what the user sets. */
@RunWith(RobolectricTestRunner.class)
public class MyPianoActivityTest {
    @Test
    public void showsThePianoStateAndSendsSettings() throws Exception {
        BlePiano piano = ConnectedPiano.connect();
        piano.values.put(0x09, 3);
        piano.block.put(0x23, 90);
        MyPianoActivity a = Robolectric.buildActivity(MyPianoActivity.class).setup().get();
        idle(1000);
        assertTrue(((CheckBox) a.findViewById(R.id.cb_kai)).isChecked());
        assertTrue(a.getBinding().rb3.isChecked());
        // This test does not set the expected 1.3, so it comes from the version the piano reports
        // by itself.
        assertEquals(a.getString(R.string.check_gujianvision, "1.3"), ((TextView) a.findViewById(R.id.gujian_vision)).getText().toString());
        assertEquals(90, a.getBinding().sbHunxiangPower.getProgress());
        assertTrue(GlobalUtils.BLEID.contains("PS05"));
        assertEquals(GlobalUtils.BLEID, ((TextView) a.findViewById(R.id.tv_pianoid)).getText().toString());

        // Expected results: rb6 writes 6 to key 0x09, and the cb_kai tap turns key 0x07 to 0.
        // dating1 writes 2 to block key 0x22 and Hawk hunxiangmode, and the released bar writes 70
        // to block key 0x24 and Hawk hecheng.
        a.getBinding().rb6.performClick();
        ((CheckBox) a.findViewById(R.id.cb_kai)).performClick();
        a.getBinding().dating1.performClick();
        a.getBinding().sbHechangPower.setProgress(70);
        shadowOf(a.getBinding().sbHechangPower).getOnSeekBarChangeListener()
                .onStopTrackingTouch(a.getBinding().sbHechangPower);
        idle(200);
        assertEquals(6, (int) piano.values.get(0x09));
        assertEquals(0, (int) piano.values.get(0x07));
        assertEquals(2, (int) piano.block.get(0x22));
        assertEquals(70, (int) piano.block.get(0x24));
        assertEquals(2, (int) Hawk.get("hunxiangmode", 0));
        assertEquals(70, (int) Hawk.get("hecheng", 0));

        // A device type with a letter digit (0A) is read as hex.
        piano.devType = 0x0A;
        MyApplication.getContext().getService().getMyNetMidiDevice().writeConfigMsgReadDeviceType();
        idle(200);
        assertEquals(10, GlobalUtils.devType);
    }
}
