/*
 * Debug and error logging under one tag, gated by a volatile switch so that a setLog call is seen
 * by the loader's threads.
 */
package com.bytedance.sdk.component.image.core;

import android.util.Log;

/**
 * The loader's log, silent unless LoadConfig turns it on.
 */
public class Logger {
    private static final String TAG = "ImageLoader";
    private static volatile boolean enabled;

    public static void setLog(boolean log) {
        enabled = log;
    }

    public static void log(String tag, String msg) {
        if (enabled) {
            Log.d(TAG, tag + ": " + msg);
        }
    }

    public static void logError(String msg) {
        if (enabled) {
            // String.valueOf prints a null message as the text null.
            Log.e(TAG, String.valueOf(msg));
        }
    }
}
