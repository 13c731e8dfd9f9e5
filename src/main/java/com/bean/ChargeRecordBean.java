/*
 * One recharge record: an amount string, the coins as an int and a long creation time.
 */
package com.bean;

public class ChargeRecordBean {

    /**
     * Kept as text, so comparing or summing amounts needs parsing.
     */
    private String amount;
    private int goldCoin;
    private long createTime;

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public int getGoldCoin() {
        return goldCoin;
    }

    public void setGoldCoin(int goldCoin) {
        this.goldCoin = goldCoin;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }
}
