package com.vivo.mobilead.unified.nativead;

import com.vivo.mobilead.unified.base.VivoAdError;

/**
 * Stand-in for vivo's ad SDK: told of a template native ad's events.
 */
public interface UnifiedVivoNativeExpressAdListener {

    void onAdReady(VivoNativeExpressView vivoNativeExpressView);

    void onAdFailed(VivoAdError vivoAdError);

    void onAdClick(VivoNativeExpressView vivoNativeExpressView);

    void onAdShow(VivoNativeExpressView vivoNativeExpressView);

    void onAdClose(VivoNativeExpressView vivoNativeExpressView);
}
