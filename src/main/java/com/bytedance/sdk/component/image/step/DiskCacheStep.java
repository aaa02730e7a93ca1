/*
 * Third cache tier. On a disk hit, the bytes are copied into the raw memory cache when memory use
 * is allowed, so the next load stops at RawCacheStep, and are then decoded. On a miss, or when the
 * disk cache is disabled, NetworkStep runs next.
 */
package com.bytedance.sdk.component.image.step;

import com.bytedance.sdk.component.image.core.ImageFactory;
import com.bytedance.sdk.component.image.core.ImageRequest;

/**
 * Decodes the bytes kept on disk (and keeps them in memory too), else fetches them.
 */
class DiskCacheStep extends Step {
    @Override
    public String getName() {
        return "disk_cache";
    }

    @Override
    public void process(ImageRequest request) {
        if (request.getCacheOptions().isDisk()) {
            byte[] data = ImageFactory.get().getDiskCache().get(rawKey(request));
            if (data != null) {
                if (request.getCacheOptions().isMemory()) {
                    // Uses rawKey, the same key RawCacheStep reads.
                    ImageFactory.get().getRawCache().put(rawKey(request), data);
                }
                request.addStep(new DecodeStep(data));
                return;
            }
        }
        request.addStep(new NetworkStep());
    }
}
