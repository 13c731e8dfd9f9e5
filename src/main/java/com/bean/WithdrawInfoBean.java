/*
 * Holds one mobile string, read and written through its getter and setter.
 */
package com.bean;

public class WithdrawInfoBean {

    private String mobile;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
