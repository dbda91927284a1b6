/*
 * Checks that a loginLog record reaches BackendServer each time the app returns to the foreground,
 * once "hasconfirm" is set and GlobalUtils holds a uid and token. Records are matched to the user
 * through the userId header the request carries.
 */
package com.evrirex.playsing.base;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.evrirex.playsing.activity.WelcomeActivity;
import com.google.gson.JsonObject;
import com.orhanobut.hawk.Hawk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import server.BackendServer;
import ysgq.yuehyf.com.communication.utils.GlobalUtils;

@RunWith(RobolectricTestRunner.class)
public class MyApplicationTest {

    /**
     * Polls up to 500 times at 10 ms each, about five seconds in all, idling the main looper so
     * queued work can post. Each pass rebuilds the list from scratch, so a record is never counted
     * twice. The method returns whatever it found even when that is fewer than atLeast, and the
     * caller's size assert then reports the shortfall.
     */
    private static List<JsonObject> loginLogs(String user, int atLeast) throws InterruptedException {
        List<JsonObject> logs = new ArrayList<>();
        for (int i = 0; i < 500 && logs.size() < atLeast; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            logs.clear();
            for (JsonObject r : BackendServer.records("loginLog")) {
                if (user.equals(r.getAsJsonObject("headers").get("userId").getAsString())) logs.add(r);
            }
        }
        return logs;
    }

    /** Each return to the foreground, once consent is given and a user is logged in, is logged on the server. */
    @Test
    public void loginLogReachesTheServerOnEachReturnToForeground() throws Exception {
        GlobalUtils.baseUrl = BackendServer.start();
        Hawk.put("hasconfirm", true);
        GlobalUtils.uid = "u-log";
        GlobalUtils.token = "token-log";

        // The first WelcomeActivity goes to the background after setup, so building a second one
        // below is a return to the foreground and must add exactly one more log.
        Robolectric.buildActivity(WelcomeActivity.class).setup().pause().stop();
        List<JsonObject> logs = loginLogs("u-log", 1);
        assertEquals(1, logs.size());
        assertEquals(2, logs.get(0).get("deviceType").getAsInt());
        assertEquals(1, logs.get(0).get("systemPlatform").getAsInt());
        assertEquals("1.0.8", logs.get(0).getAsJsonObject("headers").get("version").getAsString());

        Robolectric.buildActivity(WelcomeActivity.class).setup();
        assertEquals(2, loginLogs("u-log", 2).size());
    }
}
