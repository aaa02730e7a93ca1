package com.vivo.ad.model;

/**
 * Stand-in for vivo's ad SDK: an ad's deep link; status 1 means it can be opened.
 */
public class Deeplink {
    private final int status;

    public Deeplink(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }
}
