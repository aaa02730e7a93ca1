/*
 * Turns an ErrorEvent into a "zeus_error" upload; its own time goes inside params as "errorTime",
 * next to the top-level upload timestamp that EventTracker adds.
 */
package com.zeus.analytics.impl.ifc;

import com.alibaba.fastjson.JSONObject;
import com.zeus.analytics.impl.event.EventTracker;
import com.zeus.analytics.impl.ifc.entity.ErrorEvent;

/**
 * The SDK's own reports to analytics.
 */
public class ZeusAnalyticsManager {

    public static void errorEvent(ErrorEvent errorEvent) {
        JSONObject params = new JSONObject();
        params.put("type", errorEvent.getType());
        params.put("info", errorEvent.getInfo());
        params.put("errorTime", errorEvent.getTimestamp());
        EventTracker.getInstance().trackEvent("zeus_error", params);
    }
}
