package com.zeus.pay.impl.ifc;

import com.zeus.pay.impl.ifc.entity.ChannelPayResult;

/**
 * Told how a channel payment ended.
 */
public interface OnChannelPayListener {

    void onPaySuccess(ChannelPayResult channelPayResult);

    void onPayFailed(int code, String msg);

    void onPayCancel();
}
