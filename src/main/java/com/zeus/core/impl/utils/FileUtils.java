package com.zeus.core.impl.utils;

import android.content.Context;
import android.text.TextUtils;

import com.zeus.log.api.LogUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Reads the SDK's files out of the game's assets.
 */
public class FileUtils {
    private static final String TAG = "FileUtils";

    /**
     * The whole asset as trimmed text, or null when there is none.
     */
    public static String parseAssetsFile(Context context, String name) {
        if (context == null || TextUtils.isEmpty(name)) {
            return null;
        }
        InputStream in = null;
        try {
            in = context.getAssets().open(name);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8).trim();
        } catch (IOException e) {
            LogUtils.w(TAG, "[no assets file] " + name);
            return null;
        } finally {
            IoUtils.close(in);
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
