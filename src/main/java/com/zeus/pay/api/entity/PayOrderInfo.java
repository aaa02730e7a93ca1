/*
 * Mutable holder for a paid order, filled through setters. Product id, product name and developer
 * payload can be set but have no getters, so outside code sees them only through toString.
 */
package com.zeus.pay.api.entity;

/**
 * A paid order: the game's order, the SDK's and the channel's order ids, and the product.
 */
public class PayOrderInfo {

    /**
     * Order ids from three sides of one payment: the game's, the SDK's and the channel's;
     * ChannelPayResult inherits all of these fields.
     */
    private String orderId;
    private String zeusOrderId;
    private String channelOrderId;
    private String productId;
    private String productName;
    private String developerPayload;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getZeusOrderId() {
        return zeusOrderId;
    }

    public void setZeusOrderId(String zeusOrderId) {
        this.zeusOrderId = zeusOrderId;
    }

    public String getChannelOrderId() {
        return channelOrderId;
    }

    public void setChannelOrderId(String channelOrderId) {
        this.channelOrderId = channelOrderId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setDeveloperPayload(String developerPayload) {
        this.developerPayload = developerPayload;
    }

    @Override
    public String toString() {
        // Prints every field, null ones as the text null, for logging.
        return "PayOrderInfo{orderId=" + orderId + ", zeusOrderId=" + zeusOrderId + ", channelOrderId=" + channelOrderId + ", productId=" + productId + ", productName=" + productName + ", developerPayload=" + developerPayload + "}";
    }
}
