package com.zeus.ads.api.plugin;

/**
 * The kinds of ads.
 */
public enum AdType {
    SPLASH, BANNER, NATIVE_BANNER, INTERSTITIAL, NATIVE_INTERSTITIAL, NATIVE, VIDEO, FULLSCREEN_VIDEO
}
