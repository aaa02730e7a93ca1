/*
 * Contract each plugin's banner implements: the caller gives a listener, shows the banner into its
 * own ViewGroup, and later hides or destroys it.
 */
package com.zeus.ads.api.banner;

import android.app.Activity;
import android.view.ViewGroup;

/**
 * A banner shown into a container.
 */
public interface IBannerAd {

    void setAdListener(IBannerAdListener listener);

    void setAdScene(String scene);

    void show(Activity activity, ViewGroup container, String scene);

    void hide();

    void destroy();
}
