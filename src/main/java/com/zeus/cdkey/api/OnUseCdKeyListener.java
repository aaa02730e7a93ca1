package com.zeus.cdkey.api;

/**
 * Told whether a CD key was used, with the id of what it gives.
 */
public interface OnUseCdKeyListener {

    void onSuccess(String cdkeyId);

    void onFailed(int errorCode, String errMsg);
}
