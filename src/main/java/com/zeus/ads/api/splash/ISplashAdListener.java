/*
 * SplashAdListenerProxy sits between the plugin and this listener, so a close or an error also
 * ends a splash activity on screen.
 */
package com.zeus.ads.api.splash;

import com.zeus.ads.api.plugin.AdPlatform;

/**
 * Told of a splash ad's events.
 */
public interface ISplashAdListener {

    void onAdLoaded();

    void onAdShow(AdPlatform adPlatform, String scene);

    void onAdClick(AdPlatform adPlatform, String scene);

    void onAdClose(AdPlatform adPlatform, String scene);

    void onAdError(int code, String msg);
}
