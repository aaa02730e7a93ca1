/*
 * Resolves the current city code from a static field, falling back first to a cached location
 * record and then to a cached plain string. It refreshes the code through an asynchronous request
 * whose callback writes both the cache and the field. The cityCode field is shared with
 * CityCodeCallback, so once either path sets it, getCityCode stops reading the cache.
 */
package com.zeus.core.impl.citycode;

import android.text.TextUtils;

import com.zeus.core.impl.ZeusSDK;
import com.zeus.core.impl.internal.request.AsyncTaskRunner;
import com.zeus.core.impl.cache.ZeusCache;
import com.zeus.core.impl.utils.NetworkUtils;
import com.zeus.core.impl.utils.NumberUtils;
import com.zeus.log.api.LogUtils;

/**
 * 城市编码获取
 */
public class CityCodeManager {

    static final String TAG = CityCodeManager.class.getName();

    static String cityCode;

    private static LocationInfo cachedLocation;

    public static String getCityCode() {
        // The cache is consulted only while the field is empty, and the location record's code
        // takes priority over the standalone string key.
        if (TextUtils.isEmpty(cityCode)) {
            // 读取缓存
            String code = null;
            LocationInfo info = loadCachedLocation();
            if (info != null) {
                code = info.getCityCode();
            }
            if (TextUtils.isEmpty(code)) {
                code = ZeusCache.getInstance().getString("core_location_city_code");
            }
            if (!TextUtils.isEmpty(code)) {
                cityCode = code;
            }
        }
        return cityCode;
    }

    /**
     * 直接设置当前城市编码
     */
    public static void setCityCode(String code) {
        LogUtils.d(TAG, "[current city code] " + code);
        // Accepts only non-empty numeric codes of at least four characters; anything else is
        // logged and leaves the current value unchanged, so "12" is rejected.
        if (!TextUtils.isEmpty(code) && code.length() >= 4 && NumberUtils.isNumber(code)) {
            cityCode = code;
        }
    }

    /**
     * 网络可用时请求城市编码
     */
    public static void refreshCityCode() {
        if (NetworkUtils.isNetworkAvailable(ZeusSDK.getInstance().getContext())) {
            requestCityCode();
        }
    }

    private static void requestCityCode() {
        AsyncTaskRunner.requestCityCode(new CityCodeCallback());
    }

    private static LocationInfo loadCachedLocation() {
        // The parsed location is memoized; if the stored JSON is empty it stays null and the cache
        // is read again on the next call.
        if (cachedLocation == null) {
            String json = ZeusCache.getInstance().getString("core_location_info");
            if (!TextUtils.isEmpty(json)) {
                cachedLocation = LocationInfo.fromJson(json);
            }
        }
        return cachedLocation;
    }
}
