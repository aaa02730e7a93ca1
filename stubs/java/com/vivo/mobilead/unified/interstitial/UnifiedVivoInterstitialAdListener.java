package com.vivo.mobilead.unified.interstitial;

import com.vivo.mobilead.unified.base.VivoAdError;

/**
 * Stand-in for vivo's ad SDK: told of an interstitial's events.
 */
public interface UnifiedVivoInterstitialAdListener {

    void onAdReady();

    void onAdFailed(VivoAdError vivoAdError);

    void onAdClick();

    void onAdShow();

    void onAdClose();
}
