/*
 * A LinearLayout that adds only the two standard constructors, one for code and one for XML
 * inflation with attributes, and no behaviour.
 */
package com.evrirex.playsing.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The practice screen's switchable content row.
 */
public class CustomLinearLayout extends LinearLayout {
    public CustomLinearLayout(Context context) {
        super(context);
    }

    public CustomLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
