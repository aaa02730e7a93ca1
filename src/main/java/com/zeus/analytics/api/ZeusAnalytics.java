/*
 * Thin game-facing wrapper that turns level progress and custom events into uploads through
 * EventTracker's singleton. The three level calls share one params shape from levelParams, a JSON
 * object with a "level" key, and only level_start adds an "extra" entry; customEvent sends no
 * params.
 */
package com.zeus.analytics.api;

import com.alibaba.fastjson.JSONObject;
import com.zeus.analytics.impl.event.EventTracker;

/**
 * The game's analytics: custom events and level start, finish and failure.
 */
public class ZeusAnalytics {
    private static final ZeusAnalytics INSTANCE = new ZeusAnalytics();

    public static ZeusAnalytics getInstance() {
        return INSTANCE;
    }

    public void customEvent(String eventId) {
        EventTracker.getInstance().trackEvent(eventId);
    }

    public void onLevelStart(String level, String extra) {
        JSONObject params = levelParams(level);
        // For onLevelStart("3", "boss") the uploaded params are {"level":"3","extra":"boss"}.
        params.put("extra", extra);
        EventTracker.getInstance().trackEvent("level_start", params);
    }

    public void onLevelFinish(String level) {
        EventTracker.getInstance().trackEvent("level_finish", levelParams(level));
    }

    public void onLevelFailed(String level) {
        EventTracker.getInstance().trackEvent("level_failed", levelParams(level));
    }

    private static JSONObject levelParams(String level) {
        JSONObject params = new JSONObject();
        params.put("level", level);
        return params;
    }
}
