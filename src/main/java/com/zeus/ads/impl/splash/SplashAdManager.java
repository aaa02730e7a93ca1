/*
 * Process-wide entry point for splash ads. It validates a request, picks ad plugins from the
 * current ad config, asks each plugin in turn for a splash ad, and shows the first one returned
 * with an internal listener proxy attached. The caller registers one ISplashAdListener, which
 * receives every failure as a code: 1201 for a null activity or container, 2004 for no network,
 * and 1202 for everything else. startSplashActivity instead launches ZeusSplashAdActivity and
 * passes the scene along. Only the latest ad is kept, and a new show or destroy releases the
 * previous one.
 */
package com.zeus.ads.impl.splash;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.zeus.ads.api.plugin.AdType;
import com.zeus.ads.api.plugin.IAdPlugin;
import com.zeus.ads.api.splash.ISplashAd;
import com.zeus.ads.api.splash.ISplashAdListener;
import com.zeus.ads.impl.api.ZeusAdsDebugLog;
import com.zeus.ads.impl.api.activity.ZeusSplashAdActivity;
import com.zeus.ads.impl.internal.ads.AdConfigManager;
import com.zeus.ads.impl.internal.plugin.AdPluginRegistry;
import com.zeus.ads.impl.internal.plugin.SceneFilter;
import com.zeus.ads.impl.internal.plugin.params.PlatformParams;
import com.zeus.core.impl.utils.NetworkUtils;
import com.zeus.log.api.LogUtils;

import java.util.List;
import java.util.Map;

public class SplashAdManager implements ISplashAd {

    static final String TAG = SplashAdManager.class.getName();
    /**
     * listener and scene are package-private, so other classes in this package can reach them.
     * scene holds the scene of the latest show call.
     */
    ISplashAdListener listener;
    String scene;
    /**
     * The ad this manager currently owns. It is destroyed and replaced by every show that gets as
     * far as plugin selection.
     */
    private ISplashAd splashAd;
    private static volatile SplashAdManager instance;
    private static final Object LOCK = new Object();

    private SplashAdManager() {
    }

    /**
     * Double-checked locking. The volatile field lets the unlocked first read see a fully built
     * instance, and the second check under LOCK stops two threads from each creating one.
     */
    public static SplashAdManager getInstance() {
        if (instance == null) {
            synchronized (LOCK) {
                if (instance == null) {
                    instance = new SplashAdManager();
                }
            }
        }
        return instance;
    }

    /**
     * Runs the same activity, network and block checks as show, plus an empty-scene check, but
     * records no debug events. When all checks pass, no plugin is chosen here; the scene is handed
     * to the started activity under EXTRA_SPLASH_SCENE.
     */
    public void startSplashActivity(Activity activity, String scene) {
        LogUtils.d(TAG, "[call show splash ad] " + scene);
        if (activity == null) {
            if (listener != null) {
                listener.onAdError(1201, "activity or container is null.");
            }
            LogUtils.e(TAG, "[splash ad error] activity or container is null.");
        } else if (!NetworkUtils.isNetworkAvailable(activity.getApplicationContext())) {
            if (listener != null) {
                listener.onAdError(2004, "the network is unavailable.");
            }
            LogUtils.e(TAG, "[splash ad error] the network is unavailable.");
        } else if (TextUtils.isEmpty(scene)) {
            if (listener != null) {
                listener.onAdError(1202, "scene is null.");
            }
            LogUtils.e(TAG, "[splash ad error] scene is null.");
        } else if (AdPluginRegistry.isBlockSplashAd()) {
            if (listener != null) {
                listener.onAdError(1202, "isBlockSplashAd=true.");
            }
            LogUtils.e(TAG, "[splash ad error] isBlockSplashAd=true.");
        } else {
            Intent intent = new Intent(activity, ZeusSplashAdActivity.class);
            intent.putExtra("EXTRA_SPLASH_SCENE", scene);
            activity.startActivity(intent);
        }
    }

    @Override
    public void destroy() {
        // After destroy the listener is null, so later errors are only logged until setAdListener
        // is called again.
        LogUtils.d(TAG, "[splash ad destroy] ");
        if (splashAd != null) {
            splashAd.destroy();
            splashAd = null;
        }
        listener = null;
    }

    @Override
    public void setAdListener(ISplashAdListener listener) {
        LogUtils.d(TAG, "[splash ad setAdListener] " + listener);
        this.listener = listener;
    }

    @Override
    public void show(Activity activity, ViewGroup container, int marginTop, String scene) {
        this.scene = scene;
        LogUtils.d(TAG, "[call show splash ad] " + scene);
        ZeusAdsDebugLog.callShow(AdType.SPLASH, scene);
        ZeusAdsDebugLog.onRequest(AdType.SPLASH, scene);
        if (activity == null || container == null) {
            if (listener != null) {
                listener.onAdError(1201, "activity or container is null.");
            }
            LogUtils.e(TAG, "[splash ad error] activity or container is null.");
            ZeusAdsDebugLog.onFailed(AdType.SPLASH, scene, 1201, "activity or container is null.");
        } else if (!NetworkUtils.isNetworkAvailable(activity.getApplicationContext())) {
            if (listener != null) {
                listener.onAdError(2004, "the network is unavailable.");
            }
            LogUtils.e(TAG, "[splash ad error] the network is unavailable.");
            ZeusAdsDebugLog.onFailed(AdType.SPLASH, scene, 2004, "the network is unavailable.");
        } else if (AdPluginRegistry.isBlockSplashAd()) {
            if (listener != null) {
                listener.onAdError(1202, "isBlockSplashAd=true.");
            }
            LogUtils.e(TAG, "[splash ad error] isBlockSplashAd=true.");
            ZeusAdsDebugLog.onFailed(AdType.SPLASH, scene, 1202, "isBlockSplashAd=true.");
        } else if (!SceneFilter.isSceneFilterEnabled() || SceneFilter.canShowInScene(AdType.SPLASH, scene)) {
            List<IAdPlugin> plugins = AdPluginRegistry.getSelectedAdPlugins(AdType.SPLASH,
                    AdConfigManager.getInstance().getAdConfig());
            if (plugins != null && plugins.size() > 0) {
                // Plugins are tried in the order returned. Null plugins, missing platform params,
                // and an empty splashPosId are skipped. The first plugin that returns a non-null
                // ad wins. An ad from an earlier show is destroyed first.
                if (splashAd != null) {
                    splashAd.destroy();
                    splashAd = null;
                }
                for (IAdPlugin plugin : plugins) {
                    if (plugin == null) {
                        continue;
                    }
                    Map<String, String> params = PlatformParams.getPlatformParams(plugin.getAdPlatform());
                    if (params == null) {
                        continue;
                    }
                    String adId = params.get("splashPosId");
                    String title = params.get("splashAdTitle");
                    String desc = params.get("splashAdDesc");
                    if (TextUtils.isEmpty(adId)) {
                        continue;
                    }
                    splashAd = plugin.getSplashAd(activity, adId, title, desc, scene);
                    if (splashAd != null) {
                        break;
                    }
                }
                // The chosen ad reports through innerListener, not straight to the caller's
                // listener. If every plugin was skipped or returned null, the caller gets 1202.
                if (splashAd != null) {
                    splashAd.setAdListener(innerListener);
                    splashAd.show(activity, container, marginTop, scene);
                } else {
                    if (listener != null) {
                        listener.onAdError(1202, "splash ad is null..");
                    }
                    ZeusAdsDebugLog.onFailed(AdType.SPLASH, scene, 1202, "splash ad is null.");
                }
            } else {
                if (listener != null) {
                    listener.onAdError(1202, "selected ad plugin list is null.");
                }
                ZeusAdsDebugLog.onFailed(AdType.SPLASH, scene, 1202, "selected ad plugin list is null.");
            }
        } else {
            if (listener != null) {
                listener.onAdError(1202, "splash ad can not show [" + scene + "] scene.");
            }
            ZeusAdsDebugLog.onFailed(AdType.SPLASH, scene, 1202, "splash ad can not show [" + scene + "] scene.");
        }
    }

    /**
     * A field initializer, so the proxy exists from construction onward, before any show. The same
     * proxy is attached to every ad this manager creates.
     */
    private ISplashAdListener innerListener = new SplashAdListenerProxy(this);

}
