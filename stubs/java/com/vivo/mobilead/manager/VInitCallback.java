package com.vivo.mobilead.manager;

import com.vivo.mobilead.unified.base.VivoAdError;

/**
 * Stand-in for vivo's ad SDK: told how the SDK's init went.
 */
public interface VInitCallback {

    void suceess();

    void failed(VivoAdError vivoAdError);
}
