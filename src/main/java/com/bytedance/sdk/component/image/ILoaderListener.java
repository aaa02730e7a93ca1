package com.bytedance.sdk.component.image;

/**
 * The outcome of an image load.
 */
public interface ILoaderListener {
    void onSuccess(ImageResponse response);

    void onFailed(int code, String msg, Throwable throwable);
}
