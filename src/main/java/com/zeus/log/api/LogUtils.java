/*
 * Thin wrappers over android.util.Log; each passes the message through String.valueOf, so a null
 * message logs as the text null instead of failing.
 */
package com.zeus.log.api;

import android.util.Log;

/**
 * The SDK's log calls, over android.util.Log.
 */
public class LogUtils {

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    /**
     * The throwable's stack trace is logged with the message.
     */
    public static void w(String tag, String msg, Throwable tr) {
        Log.w(tag, String.valueOf(msg), tr);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg, Throwable tr) {
        Log.e(tag, String.valueOf(msg), tr);
    }
}
