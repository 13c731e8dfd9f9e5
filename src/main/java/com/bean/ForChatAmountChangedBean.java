/*
 * Wraps one int num, which reads 0 until setNum is called.
 */
package com.bean;

public class ForChatAmountChangedBean {

    private int num;

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }
}
