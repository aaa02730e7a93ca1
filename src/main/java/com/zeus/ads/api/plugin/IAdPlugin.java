/*
 * Contract each ad platform's plugin implements. AdPluginRegistry builds the plugin, calls init
 * with the params from the ad config, and lists the plugin for a kind only when isSupport is true.
 */
package com.zeus.ads.api.plugin;

import android.app.Activity;
import android.content.Context;
import com.zeus.ads.api.banner.IBannerAd;
import com.zeus.ads.api.fullscreenvideo.IFullScreenVideoAd;
import com.zeus.ads.api.interstitial.IInterstitialAd;
import com.zeus.ads.api.nativead.INativeAd;
import com.zeus.ads.api.reward.IRewardVideoAd;
import com.zeus.ads.api.splash.ISplashAd;
import java.util.Map;

/**
 * An ad platform's plugin: set up with its params, it hands out the ads of the kinds it supports (null where it can't).
 */
public interface IAdPlugin {

    AdPlatform getAdPlatform();

    void init(Context context, Map<String, String> params);

    void destroy();

    /**
     * The registry filters on this, so ZeusFullScreenVideoAd and ZeusRewardVideoAd ask only
     * plugins that report their kind.
     */
    boolean isSupport(AdType type);

    /**
     * The posId comes from the plugin's params under a per-kind key, such as fullScreenVideoPosId
     * or rewardVideoPosId.
     */
    ISplashAd getSplashAd(Activity activity, String posId, String adTitle, String summary, String scene);

    IBannerAd getBannerAd(Activity activity, String posId);

    IBannerAd getNativeBannerAd(Activity activity, String posId);

    IInterstitialAd getInterstitialAd(Activity activity, String posId);

    IInterstitialAd getNativeInterstitialAd(Activity activity, String posId);

    IFullScreenVideoAd getFullScreenVideoAd(Activity activity, String posId);

    IRewardVideoAd getRewardVideoAd(Activity activity, String posId);

    INativeAd getNativeAd(Activity activity, String posId);
}
