/*
 * Terminal step: wraps the bitmap or byte array in an ImageResponse and calls onSuccess on
 * whichever thread runs the step; it queues no further step.
 */
package com.bytedance.sdk.component.image.step;

import com.bytedance.sdk.component.image.ImageResponse;
import com.bytedance.sdk.component.image.core.ImageRequest;

/**
 * Hands the result to the request's listener.
 */
class SuccessStep extends Step {
    private final Object result;

    SuccessStep(Object result) {
        this.result = result;
    }

    @Override
    public String getName() {
        return "success";
    }

    @Override
    public void process(ImageRequest request) {
        request.getListener().onSuccess(new ImageResponse(result));
    }
}
