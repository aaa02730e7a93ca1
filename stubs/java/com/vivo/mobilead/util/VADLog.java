package com.vivo.mobilead.util;

import android.util.Log;

/**
 * Stand-in for vivo's ad SDK: its log.
 */
public class VADLog {
    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
