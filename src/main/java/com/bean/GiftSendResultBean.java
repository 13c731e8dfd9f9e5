/*
 * Wraps one int named data, which is 0 until set.
 */
package com.bean;

public class GiftSendResultBean {

    private int data;

    public int getData() {
        return data;
    }

    public void setData(int data) {
        this.data = data;
    }
}
