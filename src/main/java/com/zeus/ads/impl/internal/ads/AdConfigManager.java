package com.zeus.ads.impl.internal.ads;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zeus.core.impl.ZeusSDK;
import com.zeus.core.impl.utils.FileUtils;

/**
 * The ad config that ships with the game (the zeus_ads_config asset): each platform's params
 * (app id, params version, splash title and description, a position id per kind), the splash
 * block and the scene filter.
 */
public class AdConfigManager {

    private static final AdConfigManager INSTANCE = new AdConfigManager();

    private JSONObject adConfig;

    public static AdConfigManager getInstance() {
        return INSTANCE;
    }

    public synchronized JSONObject getAdConfig() {
        if (adConfig == null) {
            String text = FileUtils.parseAssetsFile(ZeusSDK.getInstance().getContext(), "zeus_ads_config");
            adConfig = text != null ? JSON.parseObject(text) : new JSONObject();
        }
        return adConfig;
    }
}
