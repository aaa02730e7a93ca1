package com.vivo.mobilead.unified.banner;

import android.app.Activity;

import com.vivo.mobilead.unified.base.AdParams;

/**
 * Stand-in for vivo's ad SDK: a banner. Its view is a plain strip naming the position; it is
 * shown once ready.
 */
public class UnifiedVivoBannerAd {

    private final Activity activity;
    private final AdParams params;
    private final UnifiedVivoBannerAdListener listener;
    private boolean destroyed;

    public UnifiedVivoBannerAd(Activity activity, AdParams params, UnifiedVivoBannerAdListener listener) {
        this.activity = activity;
        this.params = params;
        this.listener = listener;
    }

    public void loadAd() {
        params.load(() -> {
            if (!destroyed) {
                listener.onAdReady(AdParams.adView(activity, "vivo banner " + params.getPositionId()));
                listener.onAdShow();
            }
        }, error -> {
            if (!destroyed) {
                listener.onAdFailed(error);
            }
        });
    }

    public void destroy() {
        destroyed = true;
    }
}
