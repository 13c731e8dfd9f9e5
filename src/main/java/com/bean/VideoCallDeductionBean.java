/*
 * Holds a single int money value, which is 0 until setMoney stores another.
 */
package com.bean;

public class VideoCallDeductionBean {

    private int money;

    public int getMoney() {
        return money;
    }

    public void setMoney(int money) {
        this.money = money;
    }
}
