package com.zeus.ads.impl.analytics.api.entity;

import com.zeus.ads.api.plugin.AdPlatform;
import com.zeus.ads.api.plugin.AdType;

/**
 * One ad event: what happened, to which ad, in which scene.
 */
public class AdsEventInfo {
    public String eventName;
    public String scene;
    public AdType adType;
    public AdPlatform adPlat;
    public String adPosId;
    public String msg;
    public boolean isReward;
}
