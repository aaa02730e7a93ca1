package com.zeus.core.impl.utils;

import com.zeus.core.impl.params.ConfigMap;
import com.zeus.core.impl.params.ZeusParams;

/**
 * Reads a channel's parameter from the SDK config that ZeusParams loaded.
 */
public class ParamsUtils {
    public static String getString(String key) {
        ConfigMap config = ZeusParams.getConfig();
        return config != null ? config.getString(key) : null;
    }
}
