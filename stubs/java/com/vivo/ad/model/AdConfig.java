package com.vivo.ad.model;

/**
 * Stand-in for vivo's ad SDK: an ad's display config.
 */
public class AdConfig {
    private final int interstitialStyle;

    public AdConfig(int interstitialStyle) {
        this.interstitialStyle = interstitialStyle;
    }

    public int getInterstitialStyle() {
        return interstitialStyle;
    }
}
