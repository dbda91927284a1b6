/*
 * Clickable text span that starts its stored Intent from the clicked view's context and draws its
 * text in a fixed purple.
 */
package com.evrirex.playsing.utils;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

public class IntentSpan extends ClickableSpan {

    private final Intent mIntent;

    public IntentSpan(Intent intent) {
        mIntent = intent;
    }

    @Override
    public void onClick(@NonNull View view) {
        // If the view's context is not an Activity, the intent needs FLAG_ACTIVITY_NEW_TASK to
        // start.
        view.getContext().startActivity(mIntent);
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        // super is not called, so ClickableSpan's default underline and link color are not
        // applied.
        ds.setColor(Color.parseColor("#907AFF"));  //  字体颜色
    }

    public Intent getIntent() {
        return mIntent;
    }
}
