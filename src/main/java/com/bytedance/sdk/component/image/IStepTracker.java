package com.bytedance.sdk.component.image;

import com.bytedance.sdk.component.image.core.ImageRequest;

/**
 * Told when each step of a load starts and ends.
 */
public interface IStepTracker {
    void onStepStart(String step, ImageRequest request);

    void onStepEnd(String step, ImageRequest request);
}
