package com.bytedance.sdk.component.image;

/**
 * A started image load.
 */
public interface IImageHandler {
    boolean cancelRequest();
}
