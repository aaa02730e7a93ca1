package com.bytedance.sdk.component.image.http;

import java.util.Map;

/**
 * A fetch's status (200 for a body read whole), body and message; the client's headers are not
 * kept, as nothing reads them.
 */
public class HttpResponse<T> {
    private final int code;
    private final T body;
    private final String msg;

    public HttpResponse(int code, T body, String msg, Map<String, String> headers) {
        this.code = code;
        this.body = body;
        this.msg = msg;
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
}
