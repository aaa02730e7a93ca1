package com.bytedance.sdk.component.image.step;

import com.bytedance.sdk.component.image.ImageResponse;
import com.bytedance.sdk.component.image.core.ImageRequest;

import java.util.Map;

/**
 * Hands the result to the request's listener.
 */
class SuccessStep extends Step {
    private final Object result;
    private final Map<String, String> headers;

    SuccessStep(Object result, Map<String, String> headers) {
        this.result = result;
        this.headers = headers;
    }

    @Override
    public String getName() {
        return "success";
    }

    @Override
    public void process(ImageRequest request) {
        request.getListener().onSuccess(new ImageResponse(result, headers));
    }
}
