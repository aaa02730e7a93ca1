package com.zeus.core.impl.base.net;

/**
 * The result of an asynchronous call, delivered on the main thread.
 */
public interface Callback<T> {
    void onSuccess(T result);

    void onFailed(int code, String msg);
}
