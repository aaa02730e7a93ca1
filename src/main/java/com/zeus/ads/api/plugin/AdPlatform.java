package com.zeus.ads.api.plugin;

/**
 * The ad platforms that have a plugin.
 */
public enum AdPlatform {
    VIVO_AD
}
