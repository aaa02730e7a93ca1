package com.vivo.ad.model;

/**
 * Stand-in for vivo's ad SDK: the app an app ad offers.
 */
public class NormalAppInfo {
    private final String name;

    public NormalAppInfo(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
