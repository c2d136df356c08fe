/*
 * Thin wrappers over android.util.Log, grouped by level. Every method checks the mutable SHOW_LOG
 * flag first, so setting it to false silences all output at runtime. Overloads without a tag log
 * under LOGTAG, and the overloads that take an Exception pass it on so its stack trace is logged.
 */
package com.framework.utils;

import android.util.Log;

/**
 * 该类主要是为了跟踪Android的错误
 *
 */

public class KBMCLog {

    /**
     * The tag used by every overload that takes no tag argument.
     */
    public static final String LOGTAG = "KBMC";

    //是否显示日志
    public static boolean SHOW_LOG = true;

     static final boolean LOGV = true;

    public static void d(String msg) {
        if (SHOW_LOG) {
            Log.d(LOGTAG, msg);
        }
    }

    public static void d(String tag, String msg) {
        if (SHOW_LOG) {
            Log.d(tag, msg);
        }
    }

    public static void e(String msg) {
        if (SHOW_LOG) {
            Log.e(LOGTAG, msg);
        }
    }

    public static void e(String msg, Exception e) {
        if (SHOW_LOG) {
            Log.e(LOGTAG, msg, e);
        }
    }

    public static void e(String tag, String msg) {
        if (SHOW_LOG) {
            Log.e(tag, msg);
        }
    }

    public static void e(String tag, String msg, Exception e) {
        if (SHOW_LOG) {
            Log.e(tag, msg, e);
        }
    }

    public static void i(String msg) {
        if (SHOW_LOG) {
            Log.i(LOGTAG, msg);
        }
    }

    public static void i(String tag, String msg) {
        if (SHOW_LOG) {
            Log.i(tag, msg);
        }
    }

    public static void v(String msg) {
        if (SHOW_LOG) {
            Log.v(LOGTAG, msg);
        }
    }

    public static void v(String tag, String msg) {
        if (SHOW_LOG) {
            Log.v(tag, msg);
        }
    }

    public static void w(String tag, String msg) {
        if (SHOW_LOG) {
            Log.w(tag, msg);
        }
    }
}
