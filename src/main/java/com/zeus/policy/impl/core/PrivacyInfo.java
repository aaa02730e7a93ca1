package com.zeus.policy.impl.core;

/**
 * How the consent dialog looks: its layout version and whether it has a close button.
 */
public class PrivacyInfo {

    private final int version;
    private final boolean showClose;

    public PrivacyInfo(int version, boolean showClose) {
        this.version = version;
        this.showClose = showClose;
    }

    public int getVersion() {
        return version;
    }

    public boolean isShowClose() {
        return showClose;
    }

    @Override
    public String toString() {
        return "PrivacyInfo{version=" + version + ", showClose=" + showClose + "}";
    }
}
