/*
 * Receives the result of the A/B testing config request started by AbTestingLoadTask. A successful
 * body is passed to the task's manager to be saved. A failure is logged, and both cached A/B keys,
 * the test data and the group, are deleted.
 */
package com.zeus.abtesting.config;

import com.zeus.core.impl.base.net.RequestCallback;
import com.zeus.core.impl.cache.ZeusCache;
import com.zeus.log.api.LogUtils;

class AbTestingConfigCallback implements RequestCallback {

    final AbTestingLoadTask loader;

    AbTestingConfigCallback(AbTestingLoadTask loader) {
        this.loader = loader;
    }

    @Override
    public void onSuccess(String content) {
        loader.manager.saveConfig(content);
    }

    @Override
    public void onFailed(int code, String msg) {
        LogUtils.e(AbTestingManager.TAG, "[load abtesting config failed] code=" + code + ",msg=" + msg);
        ZeusCache.getInstance().delete("cache_ab_testing_data");
        ZeusCache.getInstance().delete("cache_ab_testing_group");
    }
}
