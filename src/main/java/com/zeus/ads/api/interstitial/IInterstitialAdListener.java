package com.zeus.ads.api.interstitial;

import com.zeus.ads.api.plugin.AdPlatform;

/**
 * Told of an interstitial's events; a reward interstitial also tells whether it rewards.
 */
public interface IInterstitialAdListener {

    void onAdShow(AdPlatform adPlatform, String scene);

    void onAdClick(AdPlatform adPlatform, String scene);

    void onAdClose(AdPlatform adPlatform, String scene);

    void onAdError(int code, String msg);

    void onAdReward();

    void onAdRewardFailed();
}
