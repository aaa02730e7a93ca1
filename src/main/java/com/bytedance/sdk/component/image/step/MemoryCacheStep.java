package com.bytedance.sdk.component.image.step;

import android.graphics.Bitmap;

import com.bytedance.sdk.component.image.ResultType;
import com.bytedance.sdk.component.image.core.ImageFactory;
import com.bytedance.sdk.component.image.core.ImageRequest;

/**
 * Answers a bitmap load from the decoded bitmaps in memory, else goes on to the raw cache.
 */
class MemoryCacheStep extends Step {
    @Override
    public String getName() {
        return "memory_cache";
    }

    @Override
    public void process(ImageRequest request) {
        if (request.getCacheOptions().isMemory() && request.getResultType() == ResultType.BITMAP) {
            Bitmap bitmap = ImageFactory.get().getMemoryCache().get(bitmapKey(request));
            if (bitmap != null) {
                request.addStep(new SuccessStep(bitmap));
                return;
            }
        }
        request.addStep(new RawCacheStep());
    }
}
