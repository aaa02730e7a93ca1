/*
 * Singleton that lazily picks one full-screen video ad from the plugins and reuses it until
 * destroy. loadAndShow checks the scene filter, gets the ad, tags it with the scene and loads it,
 * and shows it only on load success; refusals and load errors go to the caller's listener.
 */
package com.zeus.ads.api.fullscreenvideo;

import android.app.Activity;

import com.zeus.ads.api.plugin.AdType;
import com.zeus.ads.api.plugin.IAdPlugin;
import com.zeus.ads.api.plugin.OnAdLoadListener;
import com.zeus.ads.impl.internal.plugin.AdPluginRegistry;
import com.zeus.ads.impl.internal.plugin.SceneFilter;

/**
 * The game's full-screen video: the first plugin's ad at its fullScreenVideoPosId, loaded and
 * shown in one call, in the scenes the scene filter allows.
 */
public class ZeusFullScreenVideoAd {

    private static final ZeusFullScreenVideoAd INSTANCE = new ZeusFullScreenVideoAd();

    private IFullScreenVideoAdListener listener;
    private IFullScreenVideoAd ad;

    public static ZeusFullScreenVideoAd getInstance() {
        return INSTANCE;
    }

    /**
     * The listener is also pushed into an ad made earlier, because ad() hands the listener over
     * only when it creates the ad.
     */
    public void setAdListener(IFullScreenVideoAdListener listener) {
        this.listener = listener;
        if (ad != null) {
            ad.setAdListener(listener);
        }
    }

    public void loadAndShow(final Activity activity, final String scene) {
        // The filter applies only when the config has a non-empty sceneFilter; for example, with
        // FULLSCREEN_VIDEO listing only "level_end", the scene "pause" is refused here.
        if (SceneFilter.isSceneFilterEnabled() && !SceneFilter.canShowInScene(AdType.FULLSCREEN_VIDEO, scene)) {
            error("full screen video ad can not show [" + scene + "] scene.");
            return;
        }
        final IFullScreenVideoAd videoAd = ad(activity);
        if (videoAd == null) {
            error("no full screen video ad plugin.");
            return;
        }
        videoAd.setAdScene(scene);
        videoAd.load(new OnAdLoadListener() {
            @Override
            public void onAdLoaded() {
                videoAd.show(activity, scene);
            }

            @Override
            public void onAdError(int code, String msg) {
                if (listener != null) {
                    listener.onAdError(code, msg);
                }
            }
        });
    }

    /**
     * After destroy, the next loadAndShow picks a plugin's ad anew.
     */
    public synchronized void destroy() {
        if (ad != null) {
            ad.destroy();
            ad = null;
        }
    }

    private void error(String msg) {
        if (listener != null) {
            listener.onAdError(-1, msg);
        }
    }

    /**
     * Tries each plugin that supports FULLSCREEN_VIDEO in registration order and caches the first
     * non-null ad. With no cached ad and a null activity it returns null, which loadAndShow
     * reports as no plugin.
     */
    private synchronized IFullScreenVideoAd ad(Activity activity) {
        if (ad == null && activity != null) {
            for (IAdPlugin plugin : AdPluginRegistry.getSelectedAdPlugins(AdType.FULLSCREEN_VIDEO)) {
                ad = plugin.getFullScreenVideoAd(activity, AdPluginRegistry.getPosId(plugin, "fullScreenVideoPosId"));
                if (ad != null) {
                    ad.setAdListener(listener);
                    break;
                }
            }
        }
        return ad;
    }
}
