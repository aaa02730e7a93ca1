package com.vivo.mobilead.unified.splash;

import android.view.View;

import com.vivo.mobilead.unified.base.VivoAdError;

/**
 * Stand-in for vivo's ad SDK: told of a splash's events.
 */
public interface UnifiedVivoSplashAdListener {

    void onAdReady(View view);

    void onAdFailed(VivoAdError vivoAdError);

    void onAdClick();

    void onAdShow();

    void onAdSkip();

    void onAdTimeOver();
}
