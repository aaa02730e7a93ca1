package com.zeus.core.impl.citycode;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

/**
 * The location that the server gives for this device; only its city code is read.
 */
public class LocationInfo {
    private String cityCode;

    /**
     * Null for text that is not a JSON object.
     */
    public static LocationInfo fromJson(String json) {
        try {
            JSONObject object = JSON.parseObject(json);
            if (object == null) {
                return null;
            }
            LocationInfo info = new LocationInfo();
            info.cityCode = object.getString("cityCode");
            return info;
        } catch (Exception e) {
            return null;
        }
    }

    public String getCityCode() {
        return cityCode;
    }
}
