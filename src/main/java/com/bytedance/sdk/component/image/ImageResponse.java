package com.bytedance.sdk.component.image;

import java.util.Map;

/**
 * A loaded image: a Bitmap or the raw bytes, as the request's ResultType asked, and the response
 * headers when they were asked for and fetched.
 */
public class ImageResponse {
    private final Object result;
    private final Map<String, String> headers;

    public ImageResponse(Object result, Map<String, String> headers) {
        this.result = result;
        this.headers = headers;
    }

    public Object getResult() {
        return result;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }
}
