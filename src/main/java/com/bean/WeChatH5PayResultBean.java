/*
 * Carries a payment result: a status string and two int amounts, goldCoin and donate. All are
 * stored as given through getters and setters, without checks.
 */
package com.bean;

public class WeChatH5PayResultBean {

    private String status;
    private int goldCoin;
    private int donate;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getGoldCoin() {
        return goldCoin;
    }

    public void setGoldCoin(int goldCoin) {
        this.goldCoin = goldCoin;
    }

    public int getDonate() {
        return donate;
    }

    public void setDonate(int donate) {
        this.donate = donate;
    }
}
