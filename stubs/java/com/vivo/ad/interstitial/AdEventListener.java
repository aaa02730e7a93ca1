package com.vivo.ad.interstitial;

import com.vivo.ad.model.AdError;

/**
 * Stand-in for vivo's ad SDK: what the legacy interstitial tells its user.
 */
public interface AdEventListener {
    void onADReceive();

    void onNoAD(AdError error);

    void onADClicked();

    void onADClosed();
}
