/*
 * Holds an int award, a description string and a long createTime, each reachable only through its
 * plain getter and setter.
 */
package com.bean;

public class RewardForSignBean {

    private int award;
    private String desc;
    /**
     * Stored as a long, and it reads 0 when never set.
     */
    private long createTime;

    public int getAward() {
        return award;
    }

    public void setAward(int award) {
        this.award = award;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }
}
