package com.vivo.ad.nativead;

import com.vivo.ad.model.AdError;

import java.util.List;

/**
 * Stand-in for vivo's ad SDK: told of a native ad's events.
 */
public interface NativeAdListener {

    void onADLoaded(List<NativeResponse> list);

    void onNoAD(AdError adError);

    void onAdShow(NativeResponse nativeResponse);

    void onClick(NativeResponse nativeResponse);
}
