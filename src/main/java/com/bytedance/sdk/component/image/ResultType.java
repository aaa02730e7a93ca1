package com.bytedance.sdk.component.image;

/**
 * What a load answers: a decoded Bitmap or the raw bytes.
 */
public enum ResultType {
    BITMAP, RAW
}
