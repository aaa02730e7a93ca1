/*
 * Static helpers that each write one line to LogUtils under this class's name, tagged with the ad
 * kind and the scene; calls, requests and shows go to the debug log, failures to the error log.
 */
package com.zeus.ads.impl.api;

import com.zeus.ads.api.plugin.AdType;
import com.zeus.log.api.LogUtils;

/**
 * The ads' debug log: each call, request and outcome by kind and scene.
 */
public class ZeusAdsDebugLog {

    private static final String TAG = ZeusAdsDebugLog.class.getName();

    public static void callShow(AdType type, String scene) {
        LogUtils.d(TAG, "[call show] " + type + " scene=" + scene);
    }

    public static void onRequest(AdType type, String scene) {
        LogUtils.d(TAG, "[request] " + type + " scene=" + scene);
    }

    public static void onShow(AdType type, String scene) {
        LogUtils.d(TAG, "[show] " + type + " scene=" + scene);
    }

    /**
     * Adds the code and the message, for example "[failed] SPLASH scene=start code=-1
     * msg=timeout".
     */
    public static void onFailed(AdType type, String scene, int code, String msg) {
        LogUtils.e(TAG, "[failed] " + type + " scene=" + scene + " code=" + code + " msg=" + msg);
    }
}
