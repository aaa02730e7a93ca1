/*
 * Final data step: a RAW request gets the bytes back untouched. A BITMAP request is decoded with
 * the request's DecodeOptions, stored under its size-specific key when allowed, and passed to
 * SuccessStep, or FailureStep 1004 when decoding yields null.
 */
package com.bytedance.sdk.component.image.step;

import android.graphics.Bitmap;

import com.bytedance.sdk.component.image.ResultType;
import com.bytedance.sdk.component.image.core.ImageFactory;
import com.bytedance.sdk.component.image.core.ImageRequest;

/**
 * Answers the raw bytes, or decodes them to a bitmap that it keeps in memory.
 */
class DecodeStep extends Step {
    private final byte[] data;

    DecodeStep(byte[] data) {
        this.data = data;
    }

    @Override
    public String getName() {
        return "decode";
    }

    @Override
    public void process(ImageRequest request) {
        if (request.getResultType() == ResultType.RAW) {
            request.addStep(new SuccessStep(data));
            return;
        }
        Bitmap bitmap = ImageFactory.get().createSize(request).decode(data);
        if (bitmap == null) {
            request.addStep(new FailureStep(1004, "decode failed", null));
            return;
        }
        // Both the memory option and isCacheable must hold; MemoryCacheStep looks the bitmap up
        // under the same bitmapKey.
        if (request.getCacheOptions().isMemory() && request.isCacheable()) {
            ImageFactory.get().getMemoryCache().put(bitmapKey(request), bitmap);
        }
        request.addStep(new SuccessStep(bitmap));
    }
}
