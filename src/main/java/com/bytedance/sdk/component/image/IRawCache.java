package com.bytedance.sdk.component.image;

/**
 * Undecoded image bytes kept in memory by key.
 */
public interface IRawCache {
    byte[] get(String key);

    void put(String key, byte[] data);
}
