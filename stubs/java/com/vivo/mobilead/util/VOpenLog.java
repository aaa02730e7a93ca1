package com.vivo.mobilead.util;

import android.util.Log;

/**
 * Stand-in for vivo's ad SDK: its open log.
 */
public class VOpenLog {
    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
