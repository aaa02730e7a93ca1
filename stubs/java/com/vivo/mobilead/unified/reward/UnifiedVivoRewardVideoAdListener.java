package com.vivo.mobilead.unified.reward;

import com.vivo.mobilead.unified.base.VivoAdError;

/**
 * Stand-in for vivo's ad SDK: told of a reward video's events.
 */
public interface UnifiedVivoRewardVideoAdListener {

    void onAdReady();

    void onAdFailed(VivoAdError vivoAdError);

    void onAdClick();

    void onAdShow();

    void onAdClose();

    void onRewardVerify();
}
