/*
 * create wraps an android.util.LruCache whose entries weigh their bitmap's byte count, so maxBytes
 * bounds the total pixel memory held, and adapts it to IMemoryCache. wrap places a caller's cache
 * behind a single lock.
 */
package com.bytedance.sdk.component.image.core.cache.memory;

import android.graphics.Bitmap;
import android.util.LruCache;

import com.bytedance.sdk.component.image.IMemoryCache;

/**
 * The bitmap memory cache: an LRU cache measured in bytes, or a caller's cache made safe to share
 * between the loader's threads.
 */
public class MemoryCacheFactory {

    public static IMemoryCache create(int maxBytes) {
        final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(maxBytes) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                // Weighing in bytes matches maxBytes; for example, a 100x100 ARGB_8888 bitmap
                // counts as 40000.
                return value.getByteCount();
            }
        };
        return new IMemoryCache() {
            @Override
            public Bitmap get(String key) {
                return cache.get(key);
            }

            @Override
            public void put(String key, Bitmap bitmap) {
                cache.put(key, bitmap);
            }
        };
    }

    public static IMemoryCache wrap(final IMemoryCache delegate) {
        return new IMemoryCache() {
            // Both methods lock the wrapper object, so get and put never reach the delegate at the
            // same time.
            @Override
            public synchronized Bitmap get(String key) {
                return delegate.get(key);
            }

            @Override
            public synchronized void put(String key, Bitmap bitmap) {
                delegate.put(key, bitmap);
            }
        };
    }
}
