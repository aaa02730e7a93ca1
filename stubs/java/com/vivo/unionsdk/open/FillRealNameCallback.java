package com.vivo.unionsdk.open;

/**
 * Stand-in for vivo's union SDK: told how filling in the real name went (0 or 1: done).
 */
public interface FillRealNameCallback {

    void onRealNameStatus(int code);
}
