/*
 * Before each test, a BlePiano is connected through ConnectedPiano, and the service's
 * MyNetMidiDevice is wrapped in a PianoUtilSet whose write goes to writeNoVolConfigMsg. The test
 * also registers on EventBus, collecting "Ble" replies as hex strings. The tests compare the raw
 * frames the piano received, the settings it stored and those replies. The main looper is idled
 * after each send so queued writes run.
 */
package com.evrirex.playsing.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.evrirex.playsing.base.MyApplication;
import com.evrirex.playsing.eventbus.BusEvent;
import com.evrirex.playsing.service.MyPianoService;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import com.evrirex.playsing.activity.mine.ConnectedPiano;

import piano.BlePiano;

/** The command frames of MyNetMidiDevice and PianoUtilSet, as the connected piano stand-in gets them. */
@RunWith(RobolectricTestRunner.class)
public class MyNetMidiDeviceTest {
    private BlePiano piano;
    /**
     * Filled by onEvent and cleared in connect, so each test sees only the replies to its own
     * queries.
     */
    private final List<String> replies = new ArrayList<>();
    private MyNetMidiDevice device;
    private PianoUtilSet set;

    @Subscribe
    public void onEvent(BusEvent event) {
        if ("Ble".equals(event.getMsg())) replies.add((String) event.getData());
    }

    @Before
    public void connect() throws Exception {
        piano = ConnectedPiano.connect();
        MyPianoService service = MyApplication.getContext().getService();
        device = service.getMyNetMidiDevice();
        // Routes every PianoUtilSet write through writeNoVolConfigMsg, so setters and getters
        // alike reach the piano as frames.
        set = new PianoUtilSet() {
            @Override
            public void write(byte cmdtag, byte subtag1, byte data, byte data2, boolean isMessage) {
                device.writeNoVolConfigMsg(cmdtag, subtag1, data, data2, isMessage);
            }
        };
        EventBus.getDefault().register(this);
        replies.clear();
    }

    @After
    public void tearDown() {
        // EventBus keeps registered subscribers, so without this a finished test instance would
        // keep collecting replies.
        EventBus.getDefault().unregister(this);
    }

    @Test
    public void midiIsSentInChecksummedSevenByteFrames() {
        int before = piano.received().size();
        byte[] notes = new byte[16];
        // Sixteen MIDI bytes must arrive as exactly two frames, each with the header 01 F1 00 07,
        // and the second frame carries bytes 7 to 13.
        for (int i = 0; i < notes.length; i++) notes[i] = (byte) (0x90 + i * 9);
        device.sendBytes(notes);
        idle(100);
        List<byte[]> got = piano.received().subList(before, piano.received().size());
        assertEquals(2, got.size());
        assertArrayEquals(new byte[]{1, (byte) 0xF1, 0, 7}, java.util.Arrays.copyOf(got.get(0), 4));
        // The piano drops a frame whose checksum is wrong: both must arrive as MIDI.
        assertEquals(2, piano.midi().size());
        assertArrayEquals(java.util.Arrays.copyOfRange(notes, 7, 14), piano.midi().get(1));
    }

    @Test
    public void settingsAreKeptAndQueriesAnswerThem() {
        // Three settings are sent, then three queries. The piano must store the values under keys
        // 0x09 and 0x26, and answer each query with a reply starting "01F3".
        set.setLightEff((byte) 5);
        set.choceEQLow((byte) 0xC8);
        set.setLightKai(false);
        set.getLightEff();
        set.getJunHengMsg();
        set.getLightKai();
        idle(200);
        assertEquals(5, (int) piano.values.get(0x09));
        assertEquals(0xC8, (int) piano.block.get(0x26));
        assertEquals(3, replies.size());
        assertTrue(replies.get(0), replies.get(0).startsWith("01F300020905"));
        assertTrue(replies.get(1), replies.get(1).startsWith("01F3000B0C6464014040" + "64C8647F7F"));
        assertTrue(replies.get(2), replies.get(2).startsWith("01F300020700"));
    }

    @Test
    public void queryAndSetFramesDifferInHeaderAndChecksum() {
        int before = piano.received().size();
        set.getYidiao();
        set.setYidiao((byte) 3);
        idle(100);
        List<byte[]> got = piano.received().subList(before, piano.received().size());
        // The last byte is the low byte of the sum of all bytes before it. For the query,
        // 1+0xF2+0+4 = 247, plus 2 gives 249. For the set, the F1 header gives 246, and 246+2+3 =
        // 251.
        assertArrayEquals(new byte[]{1, (byte) 0xF2, 0, 4, 2, 0, 0, 0, (byte) (247 + 2)}, got.get(0));
        assertArrayEquals(new byte[]{1, (byte) 0xF1, 0, 4, 2, 3, 0, 0, (byte) (246 + 2 + 3)}, got.get(1));
        assertEquals(3, (int) piano.values.get(0x02));
    }

    /**
     * Advances the main looper's clock by ms and runs every task that falls due in that time.
     */
    private static void idle(long ms) {
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
    }
}
