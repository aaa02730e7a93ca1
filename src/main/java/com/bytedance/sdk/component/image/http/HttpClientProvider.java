/*
 * Returns a new UrlConnectionClient on every call, so calls share no client.
 */
package com.bytedance.sdk.component.image.http;

import com.bytedance.sdk.component.image.IHttpClient;

/**
 * The default HTTP client.
 */
public class HttpClientProvider {
    public static IHttpClient get() {
        return new UrlConnectionClient();
    }
}
