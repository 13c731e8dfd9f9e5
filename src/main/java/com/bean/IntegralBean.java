/*
 * One integral record: a gift name, an int number, an amount string and a creation time.
 */
package com.bean;

public class IntegralBean {

    private String giftName;
    /**
     * number is an int and amount a String, and the class does not relate them, for example by
     * multiplying one by the other.
     */
    private int number;
    private String amount;
    private long createTime;

    public String getGiftName() {
        return giftName;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }
}
