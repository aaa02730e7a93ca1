package com.bytedance.sdk.component.image;

/**
 * A loaded image: a Bitmap or the raw bytes, as the request's ResultType asked.
 */
public class ImageResponse {
    private final Object result;

    public ImageResponse(Object result) {
        this.result = result;
    }

    public Object getResult() {
        return result;
    }
}
