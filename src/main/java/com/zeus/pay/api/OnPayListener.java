package com.zeus.pay.api;

import com.zeus.pay.api.entity.PayOrderInfo;

/**
 * Told how a payment ended.
 */
public interface OnPayListener {

    void onPaySuccess(PayOrderInfo payOrderInfo);

    void onPayFailed(int code, String msg);

    void onPayCancel();
}
