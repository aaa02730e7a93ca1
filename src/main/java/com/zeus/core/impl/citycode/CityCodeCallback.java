/*
 * Receives the result of the asynchronous city code request. On success it stores the code under
 * the cache key that CityCodeManager falls back to and sets the shared in-memory field. Failures
 * are ignored.
 */
package com.zeus.core.impl.citycode;

import com.zeus.core.impl.base.net.RequestCallback;
import com.zeus.core.impl.cache.ZeusCache;
import com.zeus.log.api.LogUtils;

class CityCodeCallback implements RequestCallback {

    @Override
    public void onSuccess(String cityCode) {
        LogUtils.d(CityCodeManager.TAG, "[get city code success] " + cityCode);
        ZeusCache.getInstance().saveString("core_location_city_code", cityCode);
        CityCodeManager.cityCode = cityCode;
    }

    @Override
    public void onFailed(int errCode, String errMsg) {
    }
}
