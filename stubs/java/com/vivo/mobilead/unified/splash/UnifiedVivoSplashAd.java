package com.vivo.mobilead.unified.splash;

import android.app.Activity;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.BiddingAd;

/**
 * Stand-in for vivo's ad SDK: a splash. Its view is a plain screen naming the position; once
 * ready it shows and then times out.
 */
public class UnifiedVivoSplashAd extends BiddingAd {

    private final Activity activity;
    private final UnifiedVivoSplashAdListener listener;
    private final AdParams params;
    private boolean destroyed;

    public UnifiedVivoSplashAd(Activity activity, UnifiedVivoSplashAdListener listener, AdParams params) {
        this.activity = activity;
        this.listener = listener;
        this.params = params;
    }

    public void loadAd() {
        params.load(() -> {
            if (!destroyed) {
                listener.onAdReady(AdParams.adView(activity, "vivo splash " + params.getPositionId()));
                listener.onAdShow();
            }
        }, error -> {
            if (!destroyed) {
                listener.onAdFailed(error);
            }
        });
        AdParams.post(() -> {
            if (!destroyed && params.loadError() == null) {
                listener.onAdTimeOver();
            }
        });
    }

    public void destroy() {
        destroyed = true;
    }
}
