/*
 * Runnable that starts an A/B testing config fetch, but only while the network is available. It
 * sends the cached group along and routes the result to an AbTestingConfigCallback, which reaches
 * the manager through this task.
 */
package com.zeus.abtesting.config;

import com.zeus.abtesting.config.request.AbTestingConfigRequest;
import com.zeus.core.impl.ZeusSDK;
import com.zeus.core.impl.cache.ZeusCache;
import com.zeus.core.impl.utils.NetworkUtils;

class AbTestingLoadTask implements Runnable {

    final AbTestingManager manager;

    AbTestingLoadTask(AbTestingManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        if (!NetworkUtils.isNetworkAvailable(ZeusSDK.getInstance().getContext())) return;

        String abTestingGroup = ZeusCache.getInstance().getString("cache_ab_testing_group");
        // A missing cached group becomes "", so the request ends with an empty presentGroup rather
        // than the text "null".
        if (abTestingGroup == null) abTestingGroup = "";

        AbTestingConfigRequest.requestConfig(abTestingGroup, new AbTestingConfigCallback(this));
    }
}
