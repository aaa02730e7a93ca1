package com.vivo.mobilead.unified.banner;

import android.app.Activity;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;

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
        AdParams.post(new Runnable() {
            @Override
            public void run() {
                if (destroyed) {
                    return;
                }
                VivoAdError error = params.loadError();
                if (error != null) {
                    listener.onAdFailed(error);
                    return;
                }
                listener.onAdReady(AdParams.adView(activity, "vivo banner " + params.getPositionId()));
                listener.onAdShow();
            }
        });
    }

    public void destroy() {
        destroyed = true;
    }
}
