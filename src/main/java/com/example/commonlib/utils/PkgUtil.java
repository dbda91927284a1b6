package com.example.commonlib.utils;

import android.content.Context;
import android.content.res.Configuration;

/**
 * Device facts about the app's package and screen.
 */
public class PkgUtil {

    /**
     * A tablet is a device whose screen layout size is large or bigger.
     */
    public static boolean isPad(Context context) {
        return (context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }
}
