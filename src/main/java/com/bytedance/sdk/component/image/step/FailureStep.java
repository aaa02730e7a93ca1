package com.bytedance.sdk.component.image.step;

import com.bytedance.sdk.component.image.core.ImageRequest;

/**
 * Tells the listener that the load failed: 1001 no URL, 1002 the fetch failed, 1003 cancelled,
 * 1004 the bytes are no image, 2000 an exception in a step.
 */
public class FailureStep extends Step {
    private final int code;
    private final String msg;
    private final Throwable throwable;

    public FailureStep(int code, String msg, Throwable throwable) {
        this.code = code;
        this.msg = msg;
        this.throwable = throwable;
    }

    @Override
    public String getName() {
        return "failure";
    }

    @Override
    public void process(ImageRequest request) {
        request.getListener().onFailed(code, msg, throwable);
    }
}
