/*
 * Arranges radio buttons in a grid whose cells are a quarter of the available width and half of
 * the available height. Rows fill left to right and wrap when the running width would pass the
 * right edge. onMeasure and onLayout repeat the same cell arithmetic: the first reports the bottom
 * of the last used row as the height, and the second places each child in its cell. GONE children
 * take no cell, and every other child must be a RadioButton because both passes cast it and force
 * centered text.
 */
package com.evrirex.playsing.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

public class FlowRadioGroup extends RadioGroup {
    public FlowRadioGroup(Context context) {
        super(context);
    }

    public FlowRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = getChildCount();
        int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
        int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);
        int left = 0;
        int top = 0;
        int row = 0;
        for (int i = 0; i < count; i++) {
            View childView = getChildAt(i);
            if (childView.getVisibility() == View.GONE) {
                continue;
            }
            childView.measure(0, 0);
            RadioButton child = (RadioButton) childView;
            child.setGravity(Gravity.CENTER);
            child.setTextSize(14);
            // With a 400 by 200 spec each cell is 100 by 100, whatever size the child measured
            // itself at.
            int w = sizeWidth/4;
            int h = sizeHeight/2;
            Log.d("jumper", "onMeasure: width:"+w+"height:"+h);
            left += w;
            top = h + h * row;
            // The check is strict, so four cells fill a 400-wide row exactly (left reaches 400),
            // and only the fifth, at 500, wraps to row 1 with left reset to one cell.
            if (left > sizeWidth) {
                // wrap to the next row
                row++;
                top = h + h * row;

                left = w;
            }
        }
        // With no visible children, top stays 0 and the group measures zero high.
        setMeasuredDimension(sizeWidth, top);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int count = getChildCount();
        int mLeft = 0;
        // Cells here come from the final bounds, not the measure spec, so they match onMeasure
        // only when those bounds equal the spec size.
        int sizeWidth = r-l;
        int sizeHeight = b-t;
        int row = 0;
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == View.GONE) {
                continue;
            }
            int w = sizeWidth/4;
            int h = sizeHeight/2;
            // get child view
            RadioButton childView = (RadioButton) child;
            childView.setGravity(Gravity.CENTER);
            Log.d("jumper", "onLayout: width:"+w+"height:"+h);

            // mLeft and mBottom are the cell's right and bottom edges, so the fifth child of a 400
            // by 200 group wraps to row 1 and is laid out at 0,100 to 100,200.
            mLeft += w;
            int mBottom = h + h * row;
            if (mLeft > sizeWidth) {
                // wrap to the next row
                row++;
                mBottom = h + h * row;
                mLeft = w;
            }
            // set location of child
            child.layout(mLeft - w, mBottom - h, mLeft, mBottom);
        }
    }
}
