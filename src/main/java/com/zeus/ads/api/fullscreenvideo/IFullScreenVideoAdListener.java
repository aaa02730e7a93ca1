/*
 * Adds video play start and finish to the banner-like events; ZeusFullScreenVideoAd also sends its
 * own refusals and its load errors through onAdError, its refusals with code -1.
 */
package com.zeus.ads.api.fullscreenvideo;

import com.zeus.ads.api.plugin.AdPlatform;

/**
 * Told of a full-screen video's events.
 */
public interface IFullScreenVideoAdListener {

    void onAdLoaded();

    void onAdShow(AdPlatform adPlatform, String scene);

    void onAdClick(AdPlatform adPlatform, String scene);

    void onAdClose(AdPlatform adPlatform, String scene);

    void onAdError(int code, String msg);

    void onVideoPlayStart();

    void onVideoPlayFinish();
}
