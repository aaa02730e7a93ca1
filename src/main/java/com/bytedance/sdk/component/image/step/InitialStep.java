/*
 * Entry of the step chain: a null or empty URL ends the load with FailureStep 1001; otherwise
 * MemoryCacheStep runs next.
 */
package com.bytedance.sdk.component.image.step;

import android.text.TextUtils;

import com.bytedance.sdk.component.image.core.ImageRequest;

/**
 * Checks the request, then starts at the memory cache.
 */
public class InitialStep extends Step {
    @Override
    public String getName() {
        return "initial";
    }

    @Override
    public void process(ImageRequest request) {
        // TextUtils.isEmpty treats null as empty as well.
        if (TextUtils.isEmpty(request.getUrl())) {
            request.addStep(new FailureStep(1001, "url is empty", null));
            return;
        }
        request.addStep(new MemoryCacheStep());
    }
}
