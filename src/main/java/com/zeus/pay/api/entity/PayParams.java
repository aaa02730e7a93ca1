/*
 * Mutable request the game fills before a payment; every field has a getter and setter and none is
 * checked here. PayInfo wraps it, and ChannelPayAnalytics reads orderId, productId and price from
 * it.
 */
package com.zeus.pay.api.entity;

/**
 * What the game asks to be paid: its order, the product and the price in fen.
 */
public class PayParams {

    private String orderId;
    private String productId;
    private String productName;
    private String productDesc;
    /**
     * Defaults to 0 when never set; nothing here rejects zero or negative values.
     */
    private int price;
    /**
     * Passed through untouched; PayOrderInfo has a matching setter.
     */
    private String developerPayload;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public String getDeveloperPayload() {
        return developerPayload;
    }

    public void setDeveloperPayload(String developerPayload) {
        this.developerPayload = developerPayload;
    }

    @Override
    public String toString() {
        // Lists every field, so one log line shows the whole request.
        return "PayParams{orderId=" + orderId + ", productId=" + productId + ", productName=" + productName + ", productDesc=" + productDesc + ", price=" + price + ", developerPayload=" + developerPayload + "}";
    }
}
