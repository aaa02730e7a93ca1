package com.zeus.ads.impl.internal.plugin.params;

import com.alibaba.fastjson.JSONObject;
import com.zeus.ads.api.plugin.AdPlatform;
import com.zeus.ads.impl.internal.ads.AdConfigManager;

import java.util.HashMap;
import java.util.Map;

/**
 * A platform's params from the ad config.
 */
public class PlatformParams {

    /**
     * The platform's params, or null when the config has none for it.
     */
    public static Map<String, String> getPlatformParams(AdPlatform platform) {
        JSONObject platforms = AdConfigManager.getInstance().getAdConfig().getJSONObject("platforms");
        JSONObject params = platforms != null ? platforms.getJSONObject(platform.name()) : null;
        if (params == null) {
            return null;
        }
        Map<String, String> map = new HashMap<>();
        for (String key : params.keySet()) {
            map.put(key, params.getString(key));
        }
        return map;
    }
}
