package com.bytedance.sdk.component.image.http;

/**
 * Turns a fetched body into the image bytes, for servers that wrap or encode them.
 */
public interface Transformer {
    byte[] transform(byte[] body);
}
