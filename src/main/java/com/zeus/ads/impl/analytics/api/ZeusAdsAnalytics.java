/*
 * Flattens one AdsEventInfo into a JSON params object and hands it to EventTracker under the
 * event's name.
 */
package com.zeus.ads.impl.analytics.api;

import com.alibaba.fastjson.JSONObject;
import com.zeus.ads.impl.analytics.api.entity.AdsEventInfo;
import com.zeus.analytics.impl.event.EventTracker;

/**
 * Sends the ads' events to the server.
 */
public class ZeusAdsAnalytics {

    public static void adEvent(AdsEventInfo info) {
        // An event without a name has nothing to be tracked under, so it is dropped.
        if (info == null || info.eventName == null) {
            return;
        }
        JSONObject params = new JSONObject();
        params.put("scene", info.scene);
        // Enums go out by name; a missing type or platform becomes a null value.
        params.put("adType", info.adType != null ? info.adType.name() : null);
        params.put("adPlat", info.adPlat != null ? info.adPlat.name() : null);
        params.put("adPosId", info.adPosId);
        params.put("msg", info.msg);
        params.put("isReward", info.isReward);
        EventTracker.getInstance().trackEvent(info.eventName, params);
    }
}
