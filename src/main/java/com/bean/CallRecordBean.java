/*
 * One call record: a nickname and photo, an int status, two int flag fields, a duration and a
 * creation time, all reached through plain accessors.
 */
package com.bean;

public class CallRecordBean {

    private String nickname;
    private String photo;
    private int status;
    /**
     * freeCall and matchCall are ints, not booleans; the class gives their values no meaning and
     * leaves them at 0 when unset.
     */
    private int freeCall;
    private int matchCall;
    /**
     * The duration is an int with no unit fixed here, and it sits beside a long createTime.
     */
    private int durationTime;
    private long createTime;

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getFreeCall() {
        return freeCall;
    }

    public void setFreeCall(int freeCall) {
        this.freeCall = freeCall;
    }

    public int getMatchCall() {
        return matchCall;
    }

    public void setMatchCall(int matchCall) {
        this.matchCall = matchCall;
    }

    public int getDurationTime() {
        return durationTime;
    }

    public void setDurationTime(int durationTime) {
        this.durationTime = durationTime;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }
}
