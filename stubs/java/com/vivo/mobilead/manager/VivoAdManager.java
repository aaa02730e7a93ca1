package com.vivo.mobilead.manager;

import android.app.Application;
import android.text.TextUtils;

import com.vivo.mobilead.model.VAdConfig;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;

/**
 * Stand-in for vivo's ad SDK: the SDK's entry. Init succeeds for a config with a media id.
 */
public class VivoAdManager {

    private static final VivoAdManager INSTANCE = new VivoAdManager();

    public static VivoAdManager getInstance() {
        return INSTANCE;
    }

    public void init(Application application, final VAdConfig config, final VInitCallback callback) {
        AdParams.post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(config.getMediaId())) {
                    callback.failed(new VivoAdError(402, "media id is empty"));
                } else {
                    callback.suceess();
                }
            }
        });
    }
}
