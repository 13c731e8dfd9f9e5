/*
 * Plain holder for revenue figures: liveAmount and giftAmount are ints that default to 0, and
 * signature is a string that stays null until set; nothing here computes or checks them.
 */
package com.bean;

public class RevenueBean {

    private int liveAmount;
    private String signature;
    private int giftAmount;

    public int getLiveAmount() {
        return liveAmount;
    }

    public void setLiveAmount(int liveAmount) {
        this.liveAmount = liveAmount;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public int getGiftAmount() {
        return giftAmount;
    }

    public void setGiftAmount(int giftAmount) {
        this.giftAmount = giftAmount;
    }
}
