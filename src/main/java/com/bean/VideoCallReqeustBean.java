/*
 * Serializable request record: an int sender, nickname, photo and price strings, int freeCall,
 * matchCall and screenshotInterval values, and an imType string.
 */
package com.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the runtime derives one from the class shape.
 */
public class VideoCallReqeustBean implements Serializable {

    /**
     * An int id, which reads 0 when unset.
     */
    private int sender;
    private String nickname;
    private String photo;
    /**
     * A String, so any arithmetic on it needs parsing.
     */
    private String price;
    private int freeCall;
    /**
     * freeCall and matchCall are separate ints, and nothing here checks or combines them.
     */
    private int matchCall;
    private int screenshotInterval;
    /**
     * Stored as a free-form String with no set of allowed values defined here.
     */
    private String imType;

    public int getSender() {
        return sender;
    }

    public void setSender(int sender) {
        this.sender = sender;
    }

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

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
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

    public int getScreenshotInterval() {
        return screenshotInterval;
    }

    public void setScreenshotInterval(int screenshotInterval) {
        this.screenshotInterval = screenshotInterval;
    }

    public String getImType() {
        return imType;
    }

    public void setImType(String imType) {
        this.imType = imType;
    }
}
