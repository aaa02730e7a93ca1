package com.bytedance.sdk.component.image.http;

import java.util.Map;

/**
 * A fetch's status (200 for a body read whole), body, message and headers.
 */
public class HttpResponse<T> {
    private final int code;
    private final T body;
    private final String msg;
    private final Map<String, String> headers;

    public HttpResponse(int code, T body, String msg, Map<String, String> headers) {
        this.code = code;
        this.body = body;
        this.msg = msg;
        this.headers = headers;
    }

    public int getCode() {
        return code;
    }

    public T getBody() {
        return body;
    }

    public String getMsg() {
        return msg;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }
}
