/*
 * ZeusFullScreenVideoAd drives this contract: it sets the scene, calls load with a one-shot
 * OnAdLoadListener and calls show from that listener's onAdLoaded.
 */
package com.zeus.ads.api.fullscreenvideo;

import android.app.Activity;
import com.zeus.ads.api.plugin.OnAdLoadListener;

/**
 * A full-screen video: loaded, then shown.
 */
public interface IFullScreenVideoAd {

    void setAdListener(IFullScreenVideoAdListener listener);

    void setAdScene(String scene);

    boolean isReady();

    void load(OnAdLoadListener listener);

    void show(Activity activity, String scene);

    void destroy();
}
