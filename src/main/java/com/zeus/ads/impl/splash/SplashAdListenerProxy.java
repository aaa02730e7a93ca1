/*
 * Listener that the plugin receives in place of the caller's. It reads the manager's listener and
 * scene at each event, so later changes on the manager are seen. Shows and failures are also
 * written to the debug log.
 */
package com.zeus.ads.impl.splash;

import com.zeus.ads.api.plugin.AdPlatform;
import com.zeus.ads.api.plugin.AdType;
import com.zeus.ads.api.splash.ISplashAdListener;
import com.zeus.ads.impl.api.ZeusAdsDebugLog;
import com.zeus.ads.impl.api.activity.ZeusSplashAdActivity;

/**
 * Relays the chosen plugin's splash events to the caller's listener; a close or an error also
 * ends the splash activity when the splash runs in one.
 */
class SplashAdListenerProxy implements ISplashAdListener {

    final SplashAdManager manager;

    SplashAdListenerProxy(SplashAdManager manager) {
        this.manager = manager;
    }

    @Override
    public void onAdLoaded() {
        if (manager.listener != null) {
            manager.listener.onAdLoaded();
        }
    }

    @Override
    public void onAdShow(AdPlatform adPlatform, String scene) {
        // Logs the manager's scene, not the one the plugin reported.
        ZeusAdsDebugLog.onShow(AdType.SPLASH, manager.scene);
        if (manager.listener != null) {
            manager.listener.onAdShow(adPlatform, scene);
        }
    }

    @Override
    public void onAdClick(AdPlatform adPlatform, String scene) {
        if (manager.listener != null) {
            manager.listener.onAdClick(adPlatform, scene);
        }
    }

    @Override
    public void onAdClose(AdPlatform adPlatform, String scene) {
        if (manager.listener != null) {
            manager.listener.onAdClose(adPlatform, scene);
        }
        // Runs after the caller is told, and does nothing when no splash activity is on screen, so
        // a splash shown in another container is unaffected.
        ZeusSplashAdActivity.finishShowing();
    }

    @Override
    public void onAdError(int code, String msg) {
        ZeusAdsDebugLog.onFailed(AdType.SPLASH, manager.scene, code, msg);
        if (manager.listener != null) {
            manager.listener.onAdError(code, msg);
        }
        // Same ending as on close, so the activity ends whichever way the splash finishes.
        ZeusSplashAdActivity.finishShowing();
    }
}
