package com.vivo.unionsdk.open;

/**
 * Stand-in for vivo's union SDK: told a payment's result code (0 paid, -1 cancelled, other values failed).
 */
public interface VivoPayCallback {

    void onVivoPayResult(int code, OrderResultInfo orderResultInfo);
}
