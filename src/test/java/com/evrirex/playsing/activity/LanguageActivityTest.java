package com.evrirex.playsing.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.evrirex.playsing.R;
import com.orhanobut.hawk.Hawk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import ysgq.yuehyf.com.communication.utils.GlobalUtils;

@RunWith(RobolectricTestRunner.class)
public class LanguageActivityTest {

    @Test
    public void chosenLanguageIsKeptAndTheAppRestartsInIt() {
        GlobalUtils.uid = "u1";
        Activity language = Robolectric.buildActivity(LanguageActivity.class).setup().get();
        language.findViewById(R.id.rl_language1).performClick();

        assertEquals(0, (int) Hawk.get("LANGUAGE_TYPE" + "u1", -1));
        assertFalse(GlobalUtils.isEnglish);
        Intent restart = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WelcomeActivity.class.getName(), restart.getComponent().getClassName());

        Robolectric.buildActivity(WelcomeActivity.class, restart).setup();
        TextView sure = ((AlertDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.btn_sure);
        assertEquals("同意并继续", sure.getText().toString());
    }
}
