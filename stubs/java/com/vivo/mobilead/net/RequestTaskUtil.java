package com.vivo.mobilead.net;

import com.vivo.ad.model.ADItemData;
import com.vivo.ad.model.AdError;

/**
 * Stand-in for vivo's ad SDK: the listeners of an ad's material and mark-logo downloads.
 */
public class RequestTaskUtil {
    public interface ADMaterialsLoadListener {
        void onFail(AdError error, long time);

        void onSuccess(ADItemData data);
    }

    public interface ADMarkLogoLoadListener {
        void onFail(AdError error);

        void onSuccess();
    }
}
