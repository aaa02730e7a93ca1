package com.zeus.ads.api.interstitial;

import android.app.Activity;
import com.zeus.ads.api.plugin.OnAdLoadListener;

/**
 * An interstitial: loaded, then shown, with or without a reward.
 */
public interface IInterstitialAd {

    void setAdListener(IInterstitialAdListener listener);

    void setAdScene(String scene);

    boolean isReady();

    void load(OnAdLoadListener listener);

    void show(Activity activity, String scene, boolean isReward);

    void destroy();
}
