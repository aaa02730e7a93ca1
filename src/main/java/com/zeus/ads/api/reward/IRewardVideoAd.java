/*
 * ZeusRewardVideoAd calls load with a null listener from its isReady, so implementations can
 * receive a null OnAdLoadListener.
 */
package com.zeus.ads.api.reward;

import android.app.Activity;
import com.zeus.ads.api.plugin.OnAdLoadListener;

/**
 * A reward video: loaded, then shown.
 */
public interface IRewardVideoAd {

    void setAdListener(IRewardVideoAdListener listener);

    void setAdScene(String scene);

    boolean isReady();

    void load(OnAdLoadListener listener);

    void show(Activity activity, String scene);

    void destroy();
}
