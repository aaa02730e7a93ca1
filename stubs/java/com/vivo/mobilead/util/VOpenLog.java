package com.vivo.mobilead.util;

import android.util.Log;

/**
 * Stand-in for vivo's ad SDK: its open log.
 */
public class VOpenLog {
    private static boolean enableLog = true;

    public static void setEnableLog(boolean enable) {
        enableLog = enable;
    }

    public static void d(String tag, String msg) {
        if (enableLog) {
            Log.d(tag, msg);
        }
    }

    public static void e(String tag, String msg) {
        if (enableLog) {
            Log.e(tag, msg);
        }
    }
}
