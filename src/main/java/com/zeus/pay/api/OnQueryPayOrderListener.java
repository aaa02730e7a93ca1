package com.zeus.pay.api;

import com.zeus.pay.api.entity.PayOrderInfo;

import java.util.List;

/**
 * Told of the paid orders that the game has not received yet.
 */
public interface OnQueryPayOrderListener {

    void onQuerySuccess(List<PayOrderInfo> payOrderInfos);

    void onQueryFailed(int code, String msg);
}
