package com.vivo.unionsdk.open;

/**
 * Stand-in for vivo's union SDK: a payment's order, the game's order number and vivo's
 * transaction number.
 */
public class OrderResultInfo {

    private final String cpOrderNumber;
    private final String transNo;

    public OrderResultInfo(String cpOrderNumber, String transNo) {
        this.cpOrderNumber = cpOrderNumber;
        this.transNo = transNo;
    }

    public String getCpOrderNumber() {
        return cpOrderNumber;
    }

    public String getTransNo() {
        return transNo;
    }

    @Override
    public String toString() {
        return "OrderResultInfo{cpOrderNumber=" + cpOrderNumber + ", transNo=" + transNo + "}";
    }
}
