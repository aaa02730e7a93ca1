package com.vivo.ad.model;

import java.util.Collections;
import java.util.List;

/**
 * Stand-in for vivo's ad SDK: one ad as its server answers it. Here the stand-in's fetch builds
 * it: a video ad (a Video, no material) or an image ad (an AdMaterial, or none).
 */
public class ADItemData {
    private final String adId;
    private final String requestID;
    private final String token;
    private final Video video;
    private final AdMaterial adMaterial;
    private final ADMarkInfo markInfo = new ADMarkInfo();

    public ADItemData(String adId, String requestID, Video video, AdMaterial adMaterial) {
        this.adId = adId;
        this.requestID = requestID;
        this.token = "token-" + adId;
        this.video = video;
        this.adMaterial = adMaterial;
    }

    public String getAdId() {
        return adId;
    }

    public String getRequestID() {
        return requestID;
    }

    public String getToken() {
        return token;
    }

    public int[] getShowPriority() {
        return new int[]{1};
    }

    public Video getVideo() {
        return video;
    }

    public AdMaterial getAdMaterial() {
        return adMaterial;
    }

    public String getAdLogo() {
        return null;
    }

    public int getAdStyle() {
        return 1;
    }

    public String getTag() {
        return "广告";
    }

    public String getAdText() {
        return "广告";
    }

    public int getMaterialType() {
        return video != null ? 4 : 2;
    }

    public boolean isAppAd() {
        return false;
    }

    public boolean isRpkAd() {
        return false;
    }

    public boolean isAppointmentAd() {
        return false;
    }

    public Deeplink getNormalDeeplink() {
        return null;
    }

    public Deeplink getRpkDeeplink() {
        return null;
    }

    public NormalAppInfo getNormalAppInfo() {
        return null;
    }

    public List<String> getFeedbacks() {
        return Collections.emptyList();
    }

    public ADMarkInfo getADMarkInfo() {
        return markInfo;
    }

    public AdConfig getAdConfig() {
        return new AdConfig(0);
    }
}
