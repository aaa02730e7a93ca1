package com.zeus.ads.impl.internal.plugin;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.zeus.ads.api.plugin.AdType;
import com.zeus.ads.api.plugin.IAdPlugin;
import com.zeus.ads.impl.internal.ads.AdConfigManager;
import com.zeus.ads.impl.internal.plugin.params.PlatformParams;
import com.zeus.ads.vivo.VivoAd;
import com.zeus.policy.api.ZeusPrivacyPolicy;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The ad plugins of the platforms that the ad config has params for.
 */
public class AdPluginRegistry {

    private static final List<IAdPlugin> PLUGINS = new ArrayList<>();

    /**
     * Sets up the plugins anew with their params; each waits for the privacy agreement.
     */
    public static synchronized void init(Context context) {
        PLUGINS.clear();
        VivoAd vivoAd = new VivoAd();
        Map<String, String> params = PlatformParams.getPlatformParams(vivoAd.getAdPlatform());
        if (params != null) {
            ZeusPrivacyPolicy.getInstance().addPrivatePolicyCallback(vivoAd);
            vivoAd.init(context, params);
            PLUGINS.add(vivoAd);
        }
    }

    /**
     * The plugins of the config's platforms that support the kind, in registration order.
     */
    public static synchronized List<IAdPlugin> getSelectedAdPlugins(AdType type, JSONObject adConfig) {
        JSONObject platforms = adConfig != null ? adConfig.getJSONObject("platforms") : null;
        List<IAdPlugin> selected = new ArrayList<>();
        for (IAdPlugin plugin : PLUGINS) {
            if (platforms != null && platforms.containsKey(plugin.getAdPlatform().name()) && plugin.isSupport(type)) {
                selected.add(plugin);
            }
        }
        return selected;
    }

    public static List<IAdPlugin> getSelectedAdPlugins(AdType type) {
        return getSelectedAdPlugins(type, AdConfigManager.getInstance().getAdConfig());
    }

    /**
     * The plugin's position id of the key in its params.
     */
    public static String getPosId(IAdPlugin plugin, String key) {
        Map<String, String> params = PlatformParams.getPlatformParams(plugin.getAdPlatform());
        return params != null ? params.get(key) : null;
    }

    public static boolean isBlockSplashAd() {
        return AdConfigManager.getInstance().getAdConfig().getBooleanValue("blockSplashAd");
    }
}
