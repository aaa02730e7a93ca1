/*
 * Unlike the banner listener it has no onAdLoaded; load results come through the OnAdLoadListener
 * given to INativeAd.load.
 */
package com.zeus.ads.api.nativead;

import com.zeus.ads.api.plugin.AdPlatform;

/**
 * Told of a native ad's events.
 */
public interface INativeAdListener {

    void onAdShow(AdPlatform adPlatform, String scene);

    void onAdClick(AdPlatform adPlatform, String scene);

    void onAdClose(AdPlatform adPlatform, String scene);

    void onAdError(int code, String msg);
}
