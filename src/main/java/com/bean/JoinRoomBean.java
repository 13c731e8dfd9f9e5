/*
 * A Serializable holder of seven fields with plain getters and setters. Ints default to 0 and
 * strings to null when a value is not set.
 */
package com.bean;

import java.io.Serializable;

/**
 * 进入视频房间返回主播id房间id 和免费通话数
 */
public class JoinRoomBean implements Serializable {
    private String nickname;
    private String photo;
    /**
     * screenshotInterval carries no unit in this class. A value of 0 is also what an unset field
     * reads as.
     */
    private int screenshotInterval;
    private int anchorId;
    private int roomId;
    /**
     * freeCall and matchCall are separate counters, and neither setter checks for negative values.
     */
    private int freeCall;
    private int matchCall;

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

    public int getScreenshotInterval() {
        return screenshotInterval;
    }

    public void setScreenshotInterval(int screenshotInterval) {
        this.screenshotInterval = screenshotInterval;
    }

    public int getAnchorId() {
        return anchorId;
    }

    public void setAnchorId(int anchorId) {
        this.anchorId = anchorId;
    }

    public int getRoomId() {
        return roomId;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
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
}
