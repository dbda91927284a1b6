/*
 * A RecyclerView that reports touch phases on the default EventBus as BusEvent messages. It posts
 * "isScrollRight" when a gesture begins, seen in onInterceptTouchEvent, and "isScrollStop" from
 * onTouchEvent. Both overrides still return the super result, so scrolling and child touch
 * handling work as in a plain RecyclerView.
 */
package com.evrirex.playsing.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

import com.evrirex.playsing.eventbus.BusEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * 自定义RecyclerView，用于处理滑动冲突
 */
public class CustomRecyclerView extends RecyclerView {

    private boolean shouldIntercept = false;

    public CustomRecyclerView(Context context) {
        super(context);
    }

    public CustomRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setShouldIntercept(boolean shouldIntercept) {
        this.shouldIntercept = shouldIntercept;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Logs every action code reaching this view, MOVE included.
        Log.d("jumper", "onTouchEvent: " + event.getAction());
        // "isScrollStop" is posted only on lift or cancel, not on the moves of a drag.
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            Log.d("jumper", "ACTION_UP: ");
            BusEvent busEvent = new BusEvent();
            busEvent.setMsg("isScrollStop");
            EventBus.getDefault().post(busEvent);
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        Log.d("jumper", "onInterceptTouchEvent: " + ev.getAction());
        // The start is caught at interception time, which runs before children see the DOWN. This
        // lets the message post even when a child item goes on to handle the touch.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            Log.d("jumper", "ACTION_DOWN: ");
            BusEvent busEvent = new BusEvent();
            busEvent.setMsg("isScrollRight");
            EventBus.getDefault().post(busEvent);
        }
        // Interception is left to RecyclerView's own logic, so posting the event never steals the
        // gesture.
        return super.onInterceptTouchEvent(ev);
    }

    private boolean isSwipeRight(MotionEvent ev) {
        return ev.getAction() == MotionEvent.ACTION_MOVE &&
                (ev.getX() - ev.getRawX()) > 0;
    }
}
