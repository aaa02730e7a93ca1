package com.zeus.ads.impl.internal.plugin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zeus.ads.api.plugin.AdType;
import com.zeus.ads.impl.internal.ads.AdConfigManager;

/**
 * The ad config's scene filter: for a kind it lists, ads of that kind show only in the listed
 * scenes.
 */
public class SceneFilter {

    private static JSONObject filter() {
        return AdConfigManager.getInstance().getAdConfig().getJSONObject("sceneFilter");
    }

    public static boolean isSceneFilterEnabled() {
        JSONObject filter = filter();
        return filter != null && !filter.isEmpty();
    }

    public static boolean canShowInScene(AdType type, String scene) {
        JSONObject filter = filter();
        JSONArray scenes = filter != null ? filter.getJSONArray(type.name()) : null;
        return scenes == null || scenes.contains(scene);
    }
}
