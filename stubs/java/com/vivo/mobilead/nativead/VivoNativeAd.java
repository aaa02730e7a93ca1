package com.vivo.mobilead.nativead;

import android.app.Activity;
import android.text.TextUtils;

import com.vivo.ad.model.AdError;
import com.vivo.ad.nativead.NativeAdListener;
import com.vivo.ad.nativead.NativeResponse;
import com.vivo.mobilead.unified.base.AdParams;

import java.util.Collections;

/**
 * Stand-in for vivo's ad SDK: a native ad request. It answers one response for a position id and
 * no ad without one.
 */
public class VivoNativeAd {

    private final NativeAdParams params;
    private final NativeAdListener listener;

    public VivoNativeAd(Activity activity, NativeAdParams params, NativeAdListener listener) {
        this.params = params;
        this.listener = listener;
    }

    public void loadAd() {
        AdParams.post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(params.getPositionId())) {
                    listener.onNoAD(new AdError(40218, "position id is empty", null, null));
                } else {
                    listener.onADLoaded(Collections.singletonList(new NativeResponse(params.getPositionId(), listener)));
                }
            }
        });
    }
}
