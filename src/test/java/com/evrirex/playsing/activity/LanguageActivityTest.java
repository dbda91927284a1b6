package com.evrirex.playsing.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.evrirex.playsing.R;
import com.evrirex.playsing.base.MyApplication;
import com.orhanobut.hawk.Hawk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.Locale;

import ysgq.yuehyf.com.communication.utils.GlobalUtils;

@RunWith(RobolectricTestRunner.class)
public class LanguageActivityTest {

    /** English (the phone's) to Chinese and back, each kept for the user; the app restarts in it, and starts in it again. */
    @Test
    public void chosenLanguageIsKeptAndTheAppRestartsInIt() {
        Hawk.put("userId", "u1");
        Hawk.put("token", "t1");
        GlobalUtils.uid = "u1";

        assertEquals("同意并继续", choose(R.id.rl_language1));
        assertEquals(0, (int) Hawk.get("LANGUAGE_TYPE" + "u1", -1));
        assertEquals("Agree and continue", choose(R.id.rl_language3));
        assertEquals(2, (int) Hawk.get("LANGUAGE_TYPE" + "u1", -1));

        // A new process on a phone set to Chinese: nothing left in memory, a new application object.
        GlobalUtils.uid = null;
        GlobalUtils.token = null;
        GlobalUtils.isEnglish = false;
        Locale.setDefault(Locale.SIMPLIFIED_CHINESE);
        MyApplication app = new MyApplication();
        ReflectionHelpers.callInstanceMethod(Application.class, app, "attach",
                ClassParameter.from(Context.class, RuntimeEnvironment.getApplication().getBaseContext()));
        app.onCreate();
        assertEquals("Agree and continue", consentButton(new Intent()));
        assertTrue(GlobalUtils.isEnglish);
    }

    /** Taps a language row; returns the consent button's word on the welcome screen that the app restarts at. */
    private static String choose(int row) {
        Robolectric.buildActivity(LanguageActivity.class).setup().get().findViewById(row).performClick();
        Intent restart = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WelcomeActivity.class.getName(), restart.getComponent().getClassName());
        return consentButton(restart);
    }

    private static String consentButton(Intent intent) {
        Robolectric.buildActivity(WelcomeActivity.class, intent).setup();
        TextView sure = ((AlertDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.btn_sure);
        return sure.getText().toString();
    }
}
