package com.vivo.mobilead.unified.nativead;

import android.app.Activity;

import com.vivo.mobilead.unified.base.AdParams;

/**
 * Stand-in for vivo's ad SDK: a template native ad, ready with its view.
 */
public class UnifiedVivoNativeExpressAd {

    private final Activity activity;
    private final AdParams params;
    private final UnifiedVivoNativeExpressAdListener listener;

    public UnifiedVivoNativeExpressAd(Activity activity, AdParams params, UnifiedVivoNativeExpressAdListener listener) {
        this.activity = activity;
        this.params = params;
        this.listener = listener;
    }

    public void loadAd() {
        params.load(() -> listener.onAdReady(new VivoNativeExpressView(activity, params.getPositionId(), listener)), listener::onAdFailed);
    }
}
