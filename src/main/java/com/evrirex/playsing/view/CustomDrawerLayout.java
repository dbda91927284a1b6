/*
 * A DrawerLayout whose touch interception can be turned off at runtime. While shouldIntercept is
 * false, onInterceptTouchEvent returns false, so gestures reach the child views and do not open or
 * drag the drawer. Otherwise the default drawer logic applies.
 */
package com.evrirex.playsing.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.drawerlayout.widget.DrawerLayout;

public class CustomDrawerLayout extends DrawerLayout {
    /**
     * Starts as true, so the layout acts like a plain DrawerLayout until setShouldIntercept(false)
     * is called.
     */
    private boolean shouldIntercept = true;

    public CustomDrawerLayout(Context context) {
        super(context);
    }

    public CustomDrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomDrawerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setShouldIntercept(boolean shouldIntercept) {
        this.shouldIntercept = shouldIntercept;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!shouldIntercept) {
            // 如果不应拦截，则直接返回false，不拦截触摸事件
            return false;
        }
        // 否则，按照默认逻辑进行拦截
        return super.onInterceptTouchEvent(ev);
    }
}
