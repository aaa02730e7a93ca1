package com.bytedance.hume.readapk;

import android.content.Context;

/**
 * Stand-in for the APK channel reader, which reads a channel written into the installed package.
 * This build writes none into its package, so there is no channel to read.
 */
public class HumeSDK {
    public static String getChannel(Context context) {
        return null;
    }
}
