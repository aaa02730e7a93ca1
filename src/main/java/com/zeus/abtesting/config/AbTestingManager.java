package com.zeus.abtesting.config;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zeus.core.impl.ZeusSDK;
import com.zeus.core.impl.cache.ZeusCache;
import com.zeus.log.api.LogUtils;

/**
 * Loads the game's A/B testing config from the server and keeps it, with the group it puts this
 * player in, in the cache. The cached group is sent with the next load.
 */
public class AbTestingManager {
    static final String TAG = AbTestingManager.class.getName();
    private static final AbTestingManager INSTANCE = new AbTestingManager();

    public static AbTestingManager getInstance() {
        return INSTANCE;
    }

    /**
     * Loads the config on the SDK's background thread.
     */
    public void loadConfig() {
        ZeusSDK.getInstance().post(new AbTestingLoadTask(this), 0);
    }

    /**
     * Saves the response's data: the whole of it as the config, and its group.
     */
    void saveConfig(String content) {
        LogUtils.d(TAG, "[save abtesting config] " + content);
        ZeusCache.getInstance().saveString("cache_ab_testing_data", content);
        JSONObject data = JSON.parseObject(content);
        String group = data != null ? data.getString("group") : null;
        if (group != null) {
            ZeusCache.getInstance().saveString("cache_ab_testing_group", group);
        }
    }
}
