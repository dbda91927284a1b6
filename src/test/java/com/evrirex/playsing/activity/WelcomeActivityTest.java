/*
 * Tests the first-launch consent step by starting whatever activity the manifest declares as
 * launcher, as the system would. The answer is stored in Hawk under "hasconfirm": false while the
 * dialog is open or after refusing, true after confirming, and once true a second launch shows no
 * dialog.
 */
package com.evrirex.playsing.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import org.robolectric.RuntimeEnvironment;

import com.evrirex.playsing.R;
import com.evrirex.playsing.base.MyApplication;
import com.orhanobut.hawk.Hawk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

    /** Starts the launcher the way the system does: the manifest's application, then its launcher. */
    @SuppressWarnings("unchecked")
    private Activity launch() throws ClassNotFoundException {
        // setPackage limits the query to this app's own launcher entries.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The first match is taken and its class loaded by name, so the test follows the manifest
        // instead of naming the activity.
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(main, 0).get(0);
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(launcher.activityInfo.name);
        return Robolectric.buildActivity(type, main).setup().get();
    }

    @Test
    public void firstStartShowsSplashAndAsksForConsent() throws Exception {
        Activity activity = launch();
        // The manifest's application class is expected to be MyApplication.
        assertTrue(activity.getApplication() instanceof MyApplication);
        assertTrue(activity instanceof WelcomeActivity);

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        TextView content = dialog.findViewById(R.id.tv_content);
        // The dialog text must contain the yszc1 string.
        assertTrue(content.getText().toString().contains(activity.getString(R.string.yszc1)));
        assertFalse(Hawk.get("hasconfirm", false));
    }

    @Test
    public void consentIsKeptAndNotAskedAgain() throws Exception {
        Activity activity = launch();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_sure).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(Hawk.get("hasconfirm", false));

        // Clears the recorded dialogs so any non-null latest dialog can only come from the second
        // launch.
        ShadowDialog.reset();
        launch();
        assertEquals(null, ShadowDialog.getLatestDialog());
    }

    @Test
    public void refusingConsentClosesTheApp() throws Exception {
        Activity activity = launch();
        ((AlertDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.btn_cancel).performClick();
        // Refusing finishes the launcher without storing consent.
        assertTrue(activity.isFinishing());
        assertFalse(Hawk.get("hasconfirm", false));
    }
}
