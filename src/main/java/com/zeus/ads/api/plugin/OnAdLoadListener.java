package com.zeus.ads.api.plugin;

/**
 * Told once how an ad's load went.
 */
public interface OnAdLoadListener {

    void onAdLoaded();

    void onAdError(int code, String msg);
}
