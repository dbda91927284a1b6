/*
 * Extends AppCompatSeekBar and overrides only onTouchEvent. It posts the start and end messages
 * first and then hands the event to super, so thumb dragging and progress changes behave as usual.
 */
package com.evrirex.playsing.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatSeekBar;

import com.evrirex.playsing.eventbus.BusEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Posts the same BusEvent messages as CustomRecyclerView: "isScrollRight" when a touch starts and
 * "isScrollStop" on lift or cancel. As in that view, MOVE posts nothing.
 */
public class CustomSeekBar extends AppCompatSeekBar {
    public CustomSeekBar(Context context) {
        super(context);
    }

    public CustomSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomSeekBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Log.d("jumper", "onTouchEvent: " + event.getAction());

        // The start is taken here in onTouchEvent, not in an intercept method, because the bar
        // handles its own touches directly.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            Log.d("jumper", "ACTION_DOWN: ");
            BusEvent busEvent = new BusEvent();
            busEvent.setMsg("isScrollRight");
            EventBus.getDefault().post(busEvent);
        }
        // A separate check, since one action cannot be both DOWN and UP or CANCEL, so at most one
        // message posts per event.
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            Log.d("jumper", "ACTION_UP: ");
            BusEvent busEvent = new BusEvent();
            busEvent.setMsg("isScrollStop");
            EventBus.getDefault().post(busEvent);
        }
        // Returning the super result keeps the normal seek handling and listener callbacks.
        return super.onTouchEvent(event);
    }
}
