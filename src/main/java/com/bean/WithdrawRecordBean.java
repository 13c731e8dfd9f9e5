/*
 * Holds one withdrawal record: amount and integral as strings, status as an int code and
 * createTime as a long. All are plain fields set and read through accessors, and the strings are
 * kept as unparsed text.
 */
package com.bean;

public class WithdrawRecordBean {

    private String amount;
    private String integral;
    private int status;
    private long createTime;

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getIntegral() {
        return integral;
    }

    public void setIntegral(String integral) {
        this.integral = integral;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }
}
