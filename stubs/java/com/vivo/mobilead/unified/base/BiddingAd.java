package com.vivo.mobilead.unified.base;

/**
 * Stand-in for vivo's ad SDK: the bidding side of an ad. Its price is 0; the win and loss
 * notices are taken and change nothing.
 */
public class BiddingAd {

    public int getPrice() {
        return 0;
    }

    public void sendWinNotification(int price) {
    }

    public void sendLossNotification(int reason, int winPrice) {
    }
}
