package com.bytedance.sdk.component.image;

/**
 * The cache key of an image URL.
 */
public interface IKeyGenerator {
    String generateKey(String url);
}
