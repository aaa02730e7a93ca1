package com.bytedance.sdk.component.image.step;

import com.bytedance.sdk.component.image.core.ImageFactory;
import com.bytedance.sdk.component.image.core.ImageRequest;

/**
 * One stage of a load. A step that does not finish the load queues the next one on the request.
 */
public abstract class Step {

    public abstract String getName();

    public abstract void process(ImageRequest request);

    /**
     * The key of the request's bytes in the raw and disk caches.
     */
    static String rawKey(ImageRequest request) {
        return ImageFactory.get().getKeyGenerator().generateKey(request.getUrl());
    }

    /**
     * The key of the request's decoded bitmap, which also depends on how it is decoded.
     */
    static String bitmapKey(ImageRequest request) {
        return rawKey(request) + "_" + ImageFactory.get().createSize(request).describe();
    }
}
