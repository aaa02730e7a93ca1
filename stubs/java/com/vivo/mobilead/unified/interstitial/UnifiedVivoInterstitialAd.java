package com.vivo.mobilead.unified.interstitial;

import android.app.Activity;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.BiddingAd;

/**
 * Stand-in for vivo's ad SDK: an interstitial, as a picture or a full-screen video. Showing runs
 * show and then close.
 */
public class UnifiedVivoInterstitialAd extends BiddingAd {

    private final AdParams params;
    private final UnifiedVivoInterstitialAdListener listener;

    public UnifiedVivoInterstitialAd(Activity activity, AdParams params, UnifiedVivoInterstitialAdListener listener) {
        this.params = params;
        this.listener = listener;
    }

    public void loadAd() {
        params.load(listener::onAdReady, listener::onAdFailed);
    }

    public void loadVideoAd() {
        loadAd();
    }

    public void showAd() {
        AdParams.post(new Runnable() {
            @Override
            public void run() {
                listener.onAdShow();
            }
        }, new Runnable() {
            @Override
            public void run() {
                listener.onAdClose();
            }
        });
    }

    public void showVideoAd(Activity activity) {
        showAd();
    }
}
