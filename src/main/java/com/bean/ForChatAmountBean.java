/*
 * Wraps one int count, which reads 0 until setCount is called.
 */
package com.bean;

public class ForChatAmountBean {

    private int count;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
