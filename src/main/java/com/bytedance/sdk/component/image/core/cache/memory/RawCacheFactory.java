/*
 * Same shape as the bitmap cache, but for byte arrays: each entry weighs its length, and LruCache
 * evicts the least recently used entries once the sum exceeds maxBytes.
 */
package com.bytedance.sdk.component.image.core.cache.memory;

import android.util.LruCache;

import com.bytedance.sdk.component.image.IRawCache;

/**
 * The memory cache of undecoded bytes: an LRU cache measured in bytes.
 */
public class RawCacheFactory {

    public static IRawCache create(int maxBytes) {
        final LruCache<String, byte[]> cache = new LruCache<String, byte[]>(maxBytes) {
            @Override
            protected int sizeOf(String key, byte[] value) {
                // For example, a 2048-byte array counts as 2048 toward maxBytes.
                return value.length;
            }
        };
        return new IRawCache() {
            @Override
            public byte[] get(String key) {
                return cache.get(key);
            }

            @Override
            public void put(String key, byte[] data) {
                cache.put(key, data);
            }
        };
    }
}
