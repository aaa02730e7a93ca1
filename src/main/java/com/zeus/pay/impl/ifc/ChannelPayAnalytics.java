/*
 * Builds a JSON event for a channel payment from the PayInfo and hands it to EventTracker under
 * the given event name.
 */
package com.zeus.pay.impl.ifc;

import com.alibaba.fastjson.JSONObject;
import com.zeus.analytics.impl.event.EventTracker;
import com.zeus.pay.impl.ifc.entity.PayInfo;

/**
 * Sends a channel payment's outcome to the server as an event.
 */
public class ChannelPayAnalytics {

    /**
     * payInfo and its PayParams must be non-null, or the getters throw NullPointerException.
     */
    public static void payAnalytics(String payPlatform, String event, PayInfo payInfo, String content) {
        JSONObject params = new JSONObject();
        params.put("payPlatform", payPlatform);
        params.put("zeusOrderId", payInfo.getZeusOrderId());
        params.put("orderId", payInfo.getPayParams().getOrderId());
        params.put("productId", payInfo.getPayParams().getProductId());
        params.put("price", payInfo.getPayParams().getPrice());
        params.put("content", content);
        EventTracker.getInstance().trackEvent(event, params);
    }
}
