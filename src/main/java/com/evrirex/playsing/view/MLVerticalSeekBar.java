/*
 * Shows a seek bar vertically by letting the superclass work in swapped coordinates: measuring and
 * size changes pass width and height exchanged, and drawing rotates the canvas back. Touches are
 * handled here rather than by the superclass. The vertical touch position becomes the progress,
 * which is reported to the listener kept in this class.
 */
package com.evrirex.playsing.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatSeekBar;

public class MLVerticalSeekBar  extends AppCompatSeekBar {
    /**
     * The listener is kept here instead of being passed to the superclass; onTouchEvent calls it
     * for the touch's start, each progress and the release.
     */
    private OnSeekBarChangeListener mOnSeekBarChangeListener;
    @Override
    public void setOnSeekBarChangeListener(OnSeekBarChangeListener onSeekBarChangeListener) {
        this.mOnSeekBarChangeListener = onSeekBarChangeListener;
    }

    public MLVerticalSeekBar(Context context, AttributeSet attrs,
                             int defStyle) {
        super(context, attrs, defStyle);
    }

    public MLVerticalSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MLVerticalSeekBar(Context context) {
        super(context);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(h, w, oldh, oldw);
    }

    @Override
    protected synchronized void onDraw(Canvas c) {
        // Rotating by -90 and then shifting by the height maps track position x to screen y =
        // height - x, so the low end of the bar is at the bottom.
        c.rotate(-90);
        c.translate(-getHeight(), 0);

        super.onDraw(c);
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec,
                                          int heightMeasureSpec) {
        super.onMeasure(heightMeasureSpec, widthMeasureSpec);
        // The superclass measured the long side as its width, so the two are swapped back and 100
        // px is added to the height; a 300 by 40 result becomes 40 wide and 400 high.
        setMeasuredDimension(getMeasuredHeight(),
                getMeasuredWidth() + 100);
    }

@Override
public boolean onTouchEvent(MotionEvent event) {

    if (!isEnabled()){
        return false;
    }

    int action = event.getAction();
    if (action == MotionEvent.ACTION_DOWN ||
            action == MotionEvent.ACTION_UP ||
            action == MotionEvent.ACTION_MOVE) {
        // The top edge gives max and the bottom gives 0. With max 127, height 254 and y 127, the
        // product 63.5 truncates to 63, giving 64.
        int progress = getMax() - (int) (getMax() * event.getY() / getHeight());

        // The cap is 127 whatever getMax returns, and a touch below the view clamps to 0.
        if (progress <= 0) {
            progress = 0;
        } else if (progress >= 127) {
            progress = 127;
        }
        setProgress(progress);

        // onProgressChanged fires before onStartTrackingTouch on a press and before
        // onStopTrackingTouch on release, and it is always flagged as coming from the user.
        if (mOnSeekBarChangeListener != null ) {
            mOnSeekBarChangeListener.onProgressChanged(this, progress, true);
            if (action == MotionEvent.ACTION_DOWN) mOnSeekBarChangeListener.onStartTrackingTouch(this);
            if (action == MotionEvent.ACTION_UP) mOnSeekBarChangeListener.onStopTrackingTouch(this);
        }

        onSizeChanged(getWidth(), getHeight(), 0, 0);

    }
    return true;
}

    @Override
    public synchronized void setProgress(int progress) {
        super.setProgress(progress);
        onSizeChanged(getWidth(), getHeight(), 0, 0);
    }

}
