package com.zeus.ads.api;

import android.content.Context;

import com.zeus.ads.impl.check.DependencyChecker;
import com.zeus.ads.impl.internal.plugin.AdPluginRegistry;
import com.zeus.core.impl.params.ZeusParams;

/**
 * The ads' entry: whether the game has ads, and their set-up.
 */
public class ZeusAds {

    private static final ZeusAds INSTANCE = new ZeusAds();

    public static ZeusAds getInstance() {
        return INSTANCE;
    }

    public boolean isIncludeAd() {
        return ZeusParams.isAddAd();
    }

    /**
     * Checks the libraries the ads need and sets up the platforms' plugins.
     */
    public void init(Context context) {
        if (!isIncludeAd()) {
            return;
        }
        DependencyChecker.checkDependencies(context);
        AdPluginRegistry.init(context);
    }
}
