package com.bytedance.sdk.component.image.http;

/**
 * A GET of an image URL, and whether the response headers are wanted.
 */
public class HttpRequest {
    private final String url;
    private final boolean needHeaders;

    public HttpRequest(String url, boolean needHeaders) {
        this.url = url;
        this.needHeaders = needHeaders;
    }

    public String getUrl() {
        return url;
    }

    public boolean isNeedHeaders() {
        return needHeaders;
    }
}
