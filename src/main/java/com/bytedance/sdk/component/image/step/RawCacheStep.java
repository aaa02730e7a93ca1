/*
 * Second cache tier. It is reached after a bitmap cache miss, and directly for RAW requests, which
 * MemoryCacheStep skips. A hit goes straight to DecodeStep; a miss, or disabled memory caching,
 * leads to DiskCacheStep.
 */
package com.bytedance.sdk.component.image.step;

import com.bytedance.sdk.component.image.core.ImageFactory;
import com.bytedance.sdk.component.image.core.ImageRequest;

/**
 * Decodes the bytes kept in memory, else goes on to the disk cache.
 */
class RawCacheStep extends Step {
    @Override
    public String getName() {
        return "raw_cache";
    }

    @Override
    public void process(ImageRequest request) {
        if (request.getCacheOptions().isMemory()) {
            byte[] data = ImageFactory.get().getRawCache().get(rawKey(request));
            if (data != null) {
                request.addStep(new DecodeStep(data));
                return;
            }
        }
        request.addStep(new DiskCacheStep());
    }
}
