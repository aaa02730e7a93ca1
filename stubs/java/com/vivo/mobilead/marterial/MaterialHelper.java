package com.vivo.mobilead.marterial;

import android.graphics.Bitmap;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for vivo's ad SDK: the fetched ad images, by URL.
 */
public class MaterialHelper {
    private static final MaterialHelper INSTANCE = new MaterialHelper();
    private final Map<String, Bitmap> bitmaps = new ConcurrentHashMap<>();

    public static MaterialHelper from() {
        return INSTANCE;
    }

    public Bitmap getBitmap(String url) {
        return url != null ? bitmaps.get(url) : null;
    }

    public void putBitmap(String url, Bitmap bitmap) {
        bitmaps.put(url, bitmap);
    }
}
