package com.vivo.mobilead.unified.banner;

import android.view.View;

import com.vivo.mobilead.unified.base.VivoAdError;

/**
 * Stand-in for vivo's ad SDK: told of a banner's events.
 */
public interface UnifiedVivoBannerAdListener {

    void onAdReady(View view);

    void onAdFailed(VivoAdError vivoAdError);

    void onAdClick();

    void onAdShow();

    void onAdClose();
}
