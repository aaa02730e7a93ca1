package com.zeus.core.impl;

import com.zeus.core.impl.base.LogType;
import com.zeus.log.api.LogUtils;

/**
 * Logs the SDK's debug messages by area, only in debug mode.
 */
public class DebugLogManager {
    private static final String TAG = DebugLogManager.class.getName();

    public static void log(LogType type, String msg) {
        if (ZeusSDK.getInstance().isDebugMode()) {
            LogUtils.i(TAG, "[" + type + "] " + msg);
        }
    }
}
