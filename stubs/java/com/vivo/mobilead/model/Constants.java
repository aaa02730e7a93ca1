package com.vivo.mobilead.model;

/**
 * Stand-in for vivo's ad SDK: the ad events reported to third parties.
 */
public class Constants {
    public enum AdEventType {
        LOADED, CLICK
    }
}
