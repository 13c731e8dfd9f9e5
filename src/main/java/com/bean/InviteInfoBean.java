/*
 * Invitation summary: a total amount, an int totalNum, a register award, two divide values, a
 * balance, and pay and cash totals, all through plain accessors with no logic.
 */
package com.bean;

public class InviteInfoBean {

    /**
     * Every money-like field here is a String and only totalNum is an int, so sums or comparisons
     * across fields need parsing first.
     */
    private String totalAmount;
    private int totalNum;
    private String registerAward;
    /**
     * divide and cashDivide are plain text; this class does not decide whether they hold ratios or
     * amounts, and nothing computes one from the other.
     */
    private String divide;
    private String cashDivide;
    /**
     * balance is stored, not derived from the totals around it, so changing a total does not
     * update it.
     */
    private String balance;
    /**
     * payTotalAmount and cashTotalAmount are set independently of totalAmount, and nothing checks
     * that they add up.
     */
    private String payTotalAmount;
    private String cashTotalAmount;

    public String getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    public int getTotalNum() {
        return totalNum;
    }

    public void setTotalNum(int totalNum) {
        this.totalNum = totalNum;
    }

    public String getRegisterAward() {
        return registerAward;
    }

    public void setRegisterAward(String registerAward) {
        this.registerAward = registerAward;
    }

    public String getDivide() {
        return divide;
    }

    public void setDivide(String divide) {
        this.divide = divide;
    }

    public String getCashDivide() {
        return cashDivide;
    }

    public void setCashDivide(String cashDivide) {
        this.cashDivide = cashDivide;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getPayTotalAmount() {
        return payTotalAmount;
    }

    public void setPayTotalAmount(String payTotalAmount) {
        this.payTotalAmount = payTotalAmount;
    }

    public String getCashTotalAmount() {
        return cashTotalAmount;
    }

    public void setCashTotalAmount(String cashTotalAmount) {
        this.cashTotalAmount = cashTotalAmount;
    }
}
