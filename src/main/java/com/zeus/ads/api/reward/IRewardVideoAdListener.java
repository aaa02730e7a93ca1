package com.zeus.ads.api.reward;

import com.zeus.ads.api.plugin.AdPlatform;

/**
 * Told of a reward video's events, and whether it rewards.
 */
public interface IRewardVideoAdListener {

    void onAdLoaded();

    void onAdShow(AdPlatform adPlatform, String scene);

    void onAdClick(AdPlatform adPlatform, String scene);

    void onAdClose(AdPlatform adPlatform, String scene);

    void onAdError(int code, String msg);

    void onVideoPlayStart();

    void onVideoPlayFinish();

    void onAdReward();

    void onAdRewardFailed();
}
