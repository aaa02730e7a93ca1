/*
 * Builds one JSON body per event and posts it to the URL that RequestProxy keeps under
 * "zeus_event_upload", without waiting for the answer. The event uploads in the analytics and
 * platform code shown here all go through trackEvent(String, JSONObject); the one-argument form
 * passes null params. Results only reach the log: nothing is retried, queued or returned to the
 * caller.
 */
package com.zeus.analytics.impl.event;

import com.alibaba.fastjson.JSONObject;
import com.zeus.core.impl.ZeusSDK;
import com.zeus.core.impl.base.net.RequestCallback;
import com.zeus.core.impl.proxy.RequestProxy;
import com.zeus.log.api.LogUtils;

/**
 * Uploads the SDK's and the game's events to the server, one request an event.
 */
public class EventTracker {
    private static final String TAG = EventTracker.class.getName();
    private static final EventTracker INSTANCE = new EventTracker();

    public static EventTracker getInstance() {
        return INSTANCE;
    }

    public void trackEvent(String event) {
        trackEvent(event, null);
    }

    public void trackEvent(final String event, JSONObject params) {
        String url = RequestProxy.getUrlByKey("zeus_event_upload");
        // With no upload URL configured, the event is dropped before any body is built.
        if (url == null) {
            return;
        }
        JSONObject body = new JSONObject();
        body.put("appKey", ZeusSDK.getInstance().getAppKey());
        body.put("channel", ZeusSDK.getInstance().getChannelName());
        body.put("event", event);
        // Null params become an empty object, so the body always carries a "params" object.
        body.put("params", params != null ? params : new JSONObject());
        body.put("timestamp", System.currentTimeMillis());
        RequestProxy.sendPostRequest(url, body.toJSONString(), new RequestCallback() {
            @Override
            public void onSuccess(String result) {
                LogUtils.d(TAG, "[event uploaded] " + event);
            }

            @Override
            public void onFailed(int code, String msg) {
                LogUtils.w(TAG, "[event upload failed] " + event + " code=" + code + ",msg=" + msg);
            }
        });
    }
}
