/*
 * Singleton that lazily picks one reward video ad from the plugins supporting VIDEO and reuses it.
 * isReady also starts a preload: for an ad that is not ready it begins loading and answers false,
 * so a later isReady can answer true.
 */
package com.zeus.ads.api.reward;

import android.app.Activity;

import com.zeus.ads.api.plugin.AdType;
import com.zeus.ads.api.plugin.IAdPlugin;
import com.zeus.ads.impl.internal.plugin.AdPluginRegistry;
import com.zeus.core.api.ZeusPlatform;

/**
 * The game's reward video: the first plugin's ad at its rewardVideoPosId, loaded ahead and shown
 * on request.
 */
public class ZeusRewardVideoAd {

    private static final ZeusRewardVideoAd INSTANCE = new ZeusRewardVideoAd();

    private IRewardVideoAdListener listener;
    private IRewardVideoAd ad;

    public static ZeusRewardVideoAd getInstance() {
        return INSTANCE;
    }

    /**
     * Also hands the listener to an ad already made.
     */
    public void setAdListener(IRewardVideoAdListener listener) {
        this.listener = listener;
        if (ad != null) {
            ad.setAdListener(listener);
        }
    }

    /**
     * True for a loaded ad; an ad that is not loaded starts loading.
     */
    public boolean isReady() {
        // Uses the platform's current activity; when no activity is available and no ad has been
        // made yet, the answer is false.
        IRewardVideoAd rewardVideoAd = ad(ZeusPlatform.getInstance().getActivity());
        if (rewardVideoAd == null) {
            return false;
        }
        if (!rewardVideoAd.isReady()) {
            // No load listener is passed, so the outcome of this load is only seen through a later
            // isReady.
            rewardVideoAd.load(null);
            return false;
        }
        return true;
    }

    public void show(Activity activity, String scene) {
        // Shows without checking isReady first.
        IRewardVideoAd rewardVideoAd = ad(activity);
        if (rewardVideoAd == null) {
            if (listener != null) {
                listener.onAdError(-1, "no reward video ad plugin.");
            }
            return;
        }
        rewardVideoAd.show(activity, scene);
    }

    private synchronized IRewardVideoAd ad(Activity activity) {
        if (ad == null && activity != null) {
            for (IAdPlugin plugin : AdPluginRegistry.getSelectedAdPlugins(AdType.VIDEO)) {
                ad = plugin.getRewardVideoAd(activity, AdPluginRegistry.getPosId(plugin, "rewardVideoPosId"));
                if (ad != null) {
                    ad.setAdListener(listener);
                    break;
                }
            }
        }
        return ad;
    }
}
