/*
 * Drives the MyRetrofitServer calls from RetrofitUtils.getInstance against BackendServer. It
 * checks each reply's bean and what the server recorded. setUp points GlobalUtils.baseUrl at the
 * server and signs in a user through GlobalUtils' uid and token before the api is fetched. login
 * switches or clears that user mid-test, and kept reads back a recorded request with its headers.
 * Calls run synchronously with execute or blockingFirst, except feedback, which uses enqueue
 * through CallBackProxy and is waited for on the main looper.
 */
package ysgq.yuehyf.com.communication.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.sound.midi.MidiSystem;

import okhttp3.HttpUrl;
import server.BackendServer;
import ysgq.yuehyf.com.communication.bean.GsonLyricMusicBean;
import ysgq.yuehyf.com.communication.bean.GsonPianoVersionBean;
import ysgq.yuehyf.com.communication.bean.GsonStyleBean;
import ysgq.yuehyf.com.communication.bean.SoundSourceBean;
import ysgq.yuehyf.com.communication.callback.RetrofitCallBack;
import ysgq.yuehyf.com.communication.proxy.CallBackProxy;
import ysgq.yuehyf.com.communication.proxy.MyRetrofitServer;

/** Each call shape the jobs use, through RequestInterceptor to the server stand-in and back into its bean. */
@RunWith(RobolectricTestRunner.class)
public class RetrofitUtilsTest {
    private MyRetrofitServer api;

    @Before
    public void setUp() {
        GlobalUtils.baseUrl = BackendServer.start();
        login("u-song");
        api = RetrofitUtils.getInstance();
    }

    private static void login(String user) {
        GlobalUtils.uid = user;
        // A null user clears the token too, which the feedback test uses to get a 401.
        GlobalUtils.token = user == null ? null : "token-" + user;
    }

    /**
     * Arguments are taken as key, value pairs, and each key must be a String. An odd count throws
     * ArrayIndexOutOfBoundsException on the last key.
     */
    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) map.put((String) kv[i], kv[i + 1]);
        return map;
    }

    /** The last record of kind the server kept from user. */
    static JsonObject kept(String kind, String user) {
        // found is overwritten on each match, so the latest record from that user wins. The result
        // is null when none match.
        JsonObject found = null;
        for (JsonObject r : BackendServer.records(kind)) {
            if (user.equals(r.getAsJsonObject("headers").get("userId").getAsString())) found = r;
        }
        return found;
    }

    private GsonLyricMusicBean.ResultDataBean song() throws Exception {
        GsonLyricMusicBean bean = api.getUserSingLyricMusicDetail("1001", "C0:FF:EE:00:00:01").execute().body();
        // Fails here if the server reports no success, before getResultData is read.
        assertTrue(bean.isSuccess());
        return bean.getResultData();
    }

    @Test
    public void songCallsAnswerFromWhatThisUserPosted() throws Exception {
        GsonLyricMusicBean.ResultDataBean song = song();
        assertEquals("4/4", song.getBeat());
        assertEquals(14, song.getLyricInfoList().size());
        // These two checks hold only while the server has no like or setting from u-song for song
        // 1001.
        assertEquals(0, song.isLike());
        assertNull(song.getMusicSettingRecord());

        // A like and a saved setting posted as u-song must show up in the next detail read.
        assertTrue(api.attrSingLike(RetrofitUtils.getJsonRequestBody(map("musicId", "1001"))).execute().body().isSuccess());
        api.insertSingLyricMusicSettingRecord(RetrofitUtils.getJsonRequestBody(
                map("musicId", "1001", "id", 0L, "speed", 120, "styleName", "流行", "drumId", 22L))).execute();
        song = song();
        assertEquals(1, song.isLike());
        assertEquals(120, song.getMusicSettingRecord().getSpeed());
        assertEquals(22, song.getMusicSettingRecord().getDrumId());
        // The userId, version and language headers are read back from what the server kept of the
        // setting request.
        JsonObject headers = kept("settingRecord", "u-song").getAsJsonObject("headers");
        assertEquals("u-song", headers.get("userId").getAsString());
        assertEquals("1.0.8", headers.get("version").getAsString());
        assertEquals("0", headers.get("language").getAsString());

        // Another user sees neither the like nor the setting, so the server keys both by userId.
        login("u-other");
        assertEquals(0, song().isLike());
        assertNull(song().getMusicSettingRecord());
        login("u-song");
        api.cancelSingLike(RetrofitUtils.getJsonRequestBody(map("musicId", "1001"))).execute();
        assertEquals(0, song().isLike());

        // The first drum id, 22, and the first rhythm id, 13, from this style list are the ones
        // passed to getSingLyricSelf below.
        GsonStyleBean.ResultDataBean style = api.getUserSingLyricStyle("1001", 2).execute().body().getResultData();
        assertEquals("22", style.getDrumList().get(0).getId());
        assertEquals("13", style.getRhythmicPatternList().get(0).getId());
        String midi = api.getSingLyricSelf(RetrofitUtils.getJsonRequestBody(
                map("musicId", "1001", "drumId", "22", "rhythmicId", "13"))).execute().body().getResultData();
        // The returned URL names the file after the music, drum and rhythm ids: 1001_22_13.mid.
        assertTrue(midi.endsWith("/1001_22_13.mid"));
        // The downloaded body must parse as a MIDI sequence whose resolution is 480 ticks.
        assertEquals(480, MidiSystem.getSequence(
                api.downloadFileWithDynamicUrlSync(midi).execute().body().byteStream()).getResolution());
    }

    @Test
    public void deviceAndVersionCalls() throws Exception {
        // blockingFirst waits for the first item the call emits.
        SoundSourceBean sound = api.getSoundSource().blockingFirst();
        assertEquals(3, sound.getResultData().size());
        SoundSourceBean.ResultDataBean grade = sound.getResultData().get(1);
        // The size is a string ending in K, and the entry's URL must download a non-empty body.
        assertTrue(grade.getSize().endsWith("K"));
        assertTrue(api.downloadFileWithDynamicUrlSync(grade.getUrl()).execute().body().bytes().length > 0);
        GsonPianoVersionBean.PianoVersion firmware = api.getSysHardwareVersion(2).blockingFirst().getResultData();
        assertEquals("2.1", firmware.getVersionNum());
        assertTrue(firmware.getVersionAddress().endsWith(firmware.getYfileName()));
        // Argument 9 gets a successful reply whose result data is null, not a failed call.
        assertNull(api.getSysHardwareVersion(9).blockingFirst().getResultData());
        assertEquals(2, api.getH5Version().blockingFirst().getResultData().getVersion());
        // A null argument is accepted, and version order 9 comes back.
        assertEquals(9, api.getVersion(null).execute().body().getResultData().getVersionOrder());

        // This MAC answers true before a code is redeemed. A wrong code gets reply code -1 and the
        // right one gets 0. After that, this MAC answers false, as does an unseen MAC.
        String mac = "C0:FF:EE:00:00:02";
        assertTrue(api.isRedemptionCode(mac).execute().body().getResultData());
        assertEquals("-1", api.insertRedemptionCodeUser(RetrofitUtils.getJsonRequestBody(
                map("bluetoothMac", mac, "code", "WRONG"))).execute().body().getReplyCode());
        assertEquals("0", api.insertRedemptionCodeUser(RetrofitUtils.getJsonRequestBody(
                map("bluetoothMac", mac, "code", "PLAYSING-0001"))).execute().body().getReplyCode());
        assertFalse(api.isRedemptionCode(mac).execute().body().getResultData());
        assertFalse(api.isRedemptionCode("C0:FF:EE:00:00:03").execute().body().getResultData());
    }

    /** Feedback as YijianActivity sends it: through CallBackProxy, success or 401 without a user. */
    @Test
    public void feedbackThroughCallBackProxy() throws Exception {
        assertEquals("success", feedback());
        // The kept feedback record holds the posted content unchanged.
        assertEquals("音不准", kept("feedback", "u-song").get("content").getAsString());
        login(null);
        // Without uid and token the server answers 401, and CallBackProxy passes that code to
        // OnFailed.
        assertEquals("failed 401", feedback());
    }

    private String feedback() throws Exception {
        // The one-slot array and a latch of one let whichever callback runs first record the
        // result and release the wait.
        String[] result = new String[1];
        CountDownLatch done = new CountDownLatch(1);
        RetrofitCallBack callBack = new RetrofitCallBack() {
            public void OnSuccess(HttpUrl url, Object t) {
                result[0] = "success";
                done.countDown();
            }

            public void OnFailed(int code, String message) {
                result[0] = "failed " + code;
                done.countDown();
            }

            public void OnOtherException(int code, String message) {
                result[0] = "exception";
                done.countDown();
            }
        };
        RetrofitUtils.getInstance().insertSingMusicFeedback(RetrofitUtils.getJsonRequestBody(
                map("content", "音不准", "musicId", "1001", "type", 1))).enqueue(new CallBackProxy().getCallbackInstance(callBack));
        // The wait runs at most 500 rounds of 10 ms, idling the main looper each round so a
        // callback posted there can run. If none runs, the result stays null.
        for (int i = 0; i < 500 && !done.await(10, TimeUnit.MILLISECONDS); i++) shadowOf(Looper.getMainLooper()).idle();
        return result[0];
    }
}
