/*
 * Runs after all three caches miss. It calls the configured HTTP client and treats anything but a
 * 200 response with a body as failure 1002. It then applies the optional transformer, stores the
 * bytes in the raw and disk caches as the request allows, and passes them to DecodeStep.
 */
package com.bytedance.sdk.component.image.step;

import android.os.SystemClock;

import com.bytedance.sdk.component.image.core.ImageFactory;
import com.bytedance.sdk.component.image.core.ImageRequest;
import com.bytedance.sdk.component.image.core.Logger;
import com.bytedance.sdk.component.image.http.HttpRequest;
import com.bytedance.sdk.component.image.http.HttpResponse;

/**
 * Fetches the bytes, keeps them in the caches the request allows, and decodes them.
 */
class NetworkStep extends Step {
    @Override
    public String getName() {
        return "net_request";
    }

    @Override
    @SuppressWarnings("unchecked")
    public void process(ImageRequest request) {
        // uptimeMillis is monotonic, so the logged duration is not affected by changes to the wall
        // clock.
        long start = SystemClock.uptimeMillis();
        HttpResponse<byte[]> response = ImageFactory.get().getHttpClient().call(new HttpRequest(request.getUrl(), request.isNeedHeaders()));
        if (request.isLogRequestTime()) {
            Logger.log("NetworkStep", request.getUrl() + " took " + (SystemClock.uptimeMillis() - start) + " ms");
        }
        if (response == null || response.getCode() != 200 || response.getBody() == null) {
            String msg = response != null ? response.getMsg() : "no response";
            request.addStep(new FailureStep(1002, "net request failed: " + msg, null));
            return;
        }
        byte[] data = response.getBody();
        if (request.getTransformer() != null) {
            // The caches receive the transformed bytes, so later cache hits do not run the
            // transformer again.
            data = request.getTransformer().transform(data);
        }
        // With DefaultDiskCache, the disk put returns at once and the file is written later on the
        // pool.
        if (request.isCacheable()) {
            if (request.getCacheOptions().isMemory()) {
                ImageFactory.get().getRawCache().put(rawKey(request), data);
            }
            if (request.getCacheOptions().isDisk()) {
                ImageFactory.get().getDiskCache().put(rawKey(request), data);
            }
        }
        request.addStep(new DecodeStep(data));
    }
}
