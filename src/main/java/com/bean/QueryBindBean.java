/*
 * Plain holder for a bind award status and a uId; both are ints that stay 0 until set.
 */
package com.bean;

public class QueryBindBean {

    private int bindAwardStatus;
    private int uId;

    public int getBindAwardStatus() {
        return bindAwardStatus;
    }

    public void setBindAwardStatus(int bindAwardStatus) {
        this.bindAwardStatus = bindAwardStatus;
    }

    public int getuId() {
        return uId;
    }

    public void setuId(int uId) {
        this.uId = uId;
    }
}
