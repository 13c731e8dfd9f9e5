/*
 * Groups an account's money, an integral value and three award counts behind plain getters and
 * setters, with no logic between them.
 */
package com.bean;

public class AccountInfoBean {

    private int money;
    /**
     * Unlike money and the award counts, integral is kept as text, so any arithmetic on it needs
     * parsing first.
     */
    private String integral;
    /**
     * The award ints read 0 when never set, which cannot be told apart from a real zero award.
     */
    private int signInAward;
    private int taskDailyAward;
    private int taskNewbieAward;

    public int getMoney() {
        return money;
    }

    public void setMoney(int money) {
        this.money = money;
    }

    public String getIntegral() {
        return integral;
    }

    public void setIntegral(String integral) {
        this.integral = integral;
    }

    public int getSignInAward() {
        return signInAward;
    }

    public void setSignInAward(int signInAward) {
        this.signInAward = signInAward;
    }

    public int getTaskDailyAward() {
        return taskDailyAward;
    }

    public void setTaskDailyAward(int taskDailyAward) {
        this.taskDailyAward = taskDailyAward;
    }

    public int getTaskNewbieAward() {
        return taskNewbieAward;
    }

    public void setTaskNewbieAward(int taskNewbieAward) {
        this.taskNewbieAward = taskNewbieAward;
    }
}
