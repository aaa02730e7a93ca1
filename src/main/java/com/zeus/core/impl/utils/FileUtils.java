package com.zeus.core.impl.utils;

import android.content.Context;
import android.text.TextUtils;

import com.zeus.log.api.LogUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Reads the SDK's files out of the game's assets.
 */
public class FileUtils {
    private static final String TAG = FileUtils.class.getName();

    /**
     * The whole asset as trimmed text, or null when there is none.
     */
    public static String parseAssetsFile(Context context, String name) {
        if (context == null || TextUtils.isEmpty(name)) {
            return null;
        }
        try {
            return IoUtils.readText(context.getAssets().open(name)).trim();
        } catch (IOException e) {
            LogUtils.w(TAG, "[no assets file] " + name);
            return null;
        }
    }

    /**
     * The asset's key=value lines as a map; blank lines and lines starting with # are passed
     * over. Null when there is no such asset.
     */
    public static Map<String, String> parseAssetsKeyValueConfigFile(Context context, String name) {
        String text = parseAssetsFile(context, name);
        if (text == null) {
            return null;
        }
        Map<String, String> map = new HashMap<>();
        for (String line : text.split("\r?\n")) {
            line = line.trim();
            int index = line.indexOf('=');
            if (line.isEmpty() || line.startsWith("#") || index <= 0) {
                continue;
            }
            map.put(line.substring(0, index).trim(), line.substring(index + 1).trim());
        }
        return map;
    }
}
