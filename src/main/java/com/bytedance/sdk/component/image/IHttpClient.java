/*
 * Performs one HTTP fetch per call and returns its status, a body of type T and a message.
 */
package com.bytedance.sdk.component.image;

import com.bytedance.sdk.component.image.http.HttpRequest;
import com.bytedance.sdk.component.image.http.HttpResponse;

/**
 * Fetches an image's URL.
 */
public interface IHttpClient<T> {
    HttpResponse<T> call(HttpRequest request);
}
