/*
 * Contract a plugin's native ad implements: load it with an OnAdLoadListener, check isReady, then
 * show it into the caller's container, and hide or destroy it later.
 */
package com.zeus.ads.api.nativead;

import android.app.Activity;
import android.view.ViewGroup;
import com.zeus.ads.api.plugin.OnAdLoadListener;

/**
 * A native ad: loaded, then shown into a container.
 */
public interface INativeAd {

    void setAdListener(INativeAdListener listener);

    void setAdScene(String scene);

    boolean isReady();

    void load(OnAdLoadListener listener);

    void show(Activity activity, ViewGroup nativeAdContainer, String scene);

    void hide();

    void destroy();
}
