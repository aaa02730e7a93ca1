/*
 * Show, click and close carry the platform and the scene, so one listener can tell which plugin
 * served; load and error don't.
 */
package com.zeus.ads.api.banner;

import com.zeus.ads.api.plugin.AdPlatform;

/**
 * Told of a banner's events.
 */
public interface IBannerAdListener {

    void onAdLoaded();

    void onAdShow(AdPlatform adPlatform, String scene);

    void onAdClick(AdPlatform adPlatform, String scene);

    void onAdClose(AdPlatform adPlatform, String scene);

    void onAdError(int code, String msg);
}
