package com.zeus.vivo;

import android.text.TextUtils;

import com.zeus.core.impl.internal.crypto.HashUtils;

import java.util.Map;
import java.util.TreeMap;

/**
 * Signs vivo pay params: the non-empty params sorted by name as key=value joined with '&', then
 * '&' and the MD5 of the app key, all hashed with MD5 (lower-case hex).
 */
public class VivoSignUtils {

    public static String getVivoSign(Map<String, String> params, String appKey) {
        StringBuilder content = new StringBuilder();
        for (Map.Entry<String, String> entry : new TreeMap<>(params).entrySet()) {
            if (!TextUtils.isEmpty(entry.getValue())) {
                content.append(entry.getKey()).append('=').append(entry.getValue()).append('&');
            }
        }
        return HashUtils.hash(content.append(HashUtils.hash(String.valueOf(appKey), "MD5")).toString(), "MD5");
    }
}
