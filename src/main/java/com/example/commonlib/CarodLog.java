/*
 * Static logging helpers over Android's Log class, with one method name per level (d, i, v, w, e).
 * The one-argument overloads add the shared LOG_TAG and forward to the two-argument form with the
 * same name. Every overload that takes a tag checks sDebug before doing anything. doLog maps a
 * LogLevel to the matching Log call and picks the throwable variant when one is given.
 */
package com.example.commonlib;

import android.util.Log;

public class CarodLog {

    /**
     * Tag supplied by every one-argument overload, so their output groups under one name.
     */
    public static final String LOG_TAG = "Carod";

    /**
     * Constant false, so the body of each sDebug guard below is skipped at run time.
     */
    private static final boolean sDebug=false;

    public static void d(String msg) {
        d(CarodLog.LOG_TAG, msg);
    }

    public static void i(String msg) {
        i(CarodLog.LOG_TAG, msg);
    }

    public static void v(String msg) {
        v(CarodLog.LOG_TAG, msg);
    }

    public static void d(String tag, String msg) {
        if (sDebug) {

        }
    }

    public static void d(String tag, String msg, Throwable e) {
        if (sDebug) {

        }
    }

    public static void i(String tag, String msg) {
        if (sDebug) {

        }
    }

    public static void i(String tag, String msg, Throwable e) {
        if (sDebug) {

        }
    }

    public static void v(String tag, String msg) {
        if (sDebug) {

        }
    }

    public static void v(String tag, String msg, Throwable e) {
        if (sDebug) {

        }
    }

    public static void w(String tag, String msg) {
        if (sDebug) {

        }
    }

    public static void w(String tag, String msg, Throwable e) {
        if (sDebug) {

        }
    }

    /**
     * Carries only a throwable under the given tag, with no message text.
     */
    public static void w(String tag, Throwable e) {
        if (sDebug) {

        }
    }

    public static void e(String msg) {
        e(CarodLog.LOG_TAG, msg);
    }

    public static void e(String tag, String msg) {
       if (sDebug) {

        }
    }

    public static void e(String tag, String msg, Throwable e) {
       if (sDebug) {

        }
    }

    public static void w(String msg) {
        w(CarodLog.LOG_TAG, msg);
    }

    /**
     * Switches on level to reach the matching android.util.Log method. A null msg is replaced by
     * an empty string first, and the three-argument Log overload is used only when tr is non-null.
     * A null level throws NullPointerException at the switch.
     */
    private static void doLog(LogLevel level, String tag, String msg,
                               Throwable tr) {
        switch (level) {
            case VERBOSE:
                if (msg == null) {
                    // Gives the Log call a non-null message; for example, doLog(DEBUG, tag, null,
                    // null) ends in Log.d(tag, "").
                    msg = "";
                }
                if (tr == null) {
                    Log.v(tag, msg);
                } else {
                    Log.v(tag, msg, tr);
                }
                break;
            case DEBUG:
                if (msg == null) {
                    msg = "";
                }
                if (tr == null) {
                    Log.d(tag, msg);
                } else {
                    Log.d(tag, msg, tr);
                }
                break;
            case WARN:
                if (msg == null) {
                    msg = "";
                }
                if (tr == null) {
                    Log.w(tag, msg);
                } else {
                    Log.w(tag, msg, tr);
                }
                break;
            case ERROR:
                if (msg == null) {
                    msg = "";
                }
                if (tr == null) {
                    Log.e(tag, msg);
                } else {
                    Log.e(tag, msg, tr);
                }
                break;
            case INFO:
                if (msg == null) {
                    msg = "";
                }
                if (tr == null) {
                    Log.i(tag, msg);
                } else {
                    Log.i(tag, msg, tr);
                }
                break;
        }
    }

    /**
     * Chooses the branch in doLog; that switch matches constants by name, so their declaration
     * order does not affect the result.
     */
    private enum LogLevel {
        VERBOSE,
        DEBUG,
        WARN,
        ERROR,
        INFO
    }

}
