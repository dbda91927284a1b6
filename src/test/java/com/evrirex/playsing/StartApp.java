package com.evrirex.playsing;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import server.BackendServer;
import ysgq.yuehyf.com.communication.utils.GlobalUtils;

/**
 * Starts the app as the phone would, under Robolectric: the launcher from the manifest, then what
 * a user taps. Prints each screen's visible texts and saves it as target/screens/NN-name.png.
 * Run: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {
    private int shot;

    @Test
    public void start() throws Exception {
        GlobalUtils.baseUrl = BackendServer.start(); // the backend stand-in, on loopback
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        String launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(main, 0).get(0).activityInfo.name;
        @SuppressWarnings("unchecked")
        Activity welcome = Robolectric.buildActivity((Class<? extends Activity>) Class.forName(launcher), main)
                .setup().get();
        show(welcome, "welcome");

        tap(ShadowDialog.getLatestDialog(), R.id.btn_sure);
        show(welcome, "consent-given");
    }

    private void tap(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
    }

    /** Prints the texts of the activity and of a dialog over it, and saves both drawn as one PNG. */
    private void show(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        Dialog dialog = ShadowDialog.getLatestDialog();
        View top = dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : null;
        StringBuilder texts = new StringBuilder();
        collect(root, texts);
        if (top != null) {
            collect(top, texts);
        }
        System.out.println("== " + activity.getClass().getSimpleName() + " (" + name + ")" + texts);

        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        if (top != null) {
            canvas.drawARGB(96, 0, 0, 0);
            canvas.translate((root.getWidth() - top.getWidth()) / 2f, (root.getHeight() - top.getHeight()) / 2f);
            top.draw(canvas);
        }
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, String.format("%02d-%s.png", ++shot, name)))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static void collect(View view, StringBuilder texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append("\n  ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
