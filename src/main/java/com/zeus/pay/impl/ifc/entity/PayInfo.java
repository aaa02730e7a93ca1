/*
 * Carries one payment through the channel layer: the SDK's order id and the game's PayParams, plus
 * an extension and the channel's order id that stay null until set. All fields are mutable and
 * unchecked.
 */
package com.zeus.pay.impl.ifc.entity;

import com.zeus.pay.api.entity.PayParams;

/**
 * A payment handed to the channel: the SDK's order id, the game's params, and the channel's order id once paid.
 */
public class PayInfo {

    private String zeusOrderId;
    /**
     * ChannelPayAnalytics reads this without a null check, so set it before reporting.
     */
    private PayParams payParams;
    private String extension;
    private String channelOrderId;

    public String getZeusOrderId() {
        return zeusOrderId;
    }

    public void setZeusOrderId(String zeusOrderId) {
        this.zeusOrderId = zeusOrderId;
    }

    public PayParams getPayParams() {
        return payParams;
    }

    public void setPayParams(PayParams payParams) {
        this.payParams = payParams;
    }

    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public String getChannelOrderId() {
        return channelOrderId;
    }

    public void setChannelOrderId(String channelOrderId) {
        this.channelOrderId = channelOrderId;
    }

    @Override
    public String toString() {
        // Nests PayParams.toString, so the log shows the full request.
        return "PayInfo{zeusOrderId=" + zeusOrderId + ", payParams=" + payParams + ", extension=" + extension + ", channelOrderId=" + channelOrderId + "}";
    }
}
