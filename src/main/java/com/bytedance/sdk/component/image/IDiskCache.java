package com.bytedance.sdk.component.image;

/**
 * Image bytes kept in files by key.
 */
public interface IDiskCache {
    byte[] get(String key);

    void put(String key, byte[] data);
}
