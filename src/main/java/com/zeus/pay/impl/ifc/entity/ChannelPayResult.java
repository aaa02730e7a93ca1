package com.zeus.pay.impl.ifc.entity;

import com.zeus.pay.api.entity.PayOrderInfo;

/**
 * A channel's paid order, as the game receives it.
 */
public class ChannelPayResult extends PayOrderInfo {
}
