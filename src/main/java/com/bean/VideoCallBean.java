/*
 * Serializable call record with nickname, photo, price and tips strings, plus int freeCall and
 * screenshotInterval values.
 */
package com.bean;

import java.io.Serializable;

public class VideoCallBean implements Serializable {

    private String nickname;
    private String photo;
    /**
     * price is a String, so any arithmetic on it needs parsing first.
     */
    private String price;
    private String tips;
    private int freeCall;
    /**
     * A plain int with no unit stated here; it reads 0 when unset.
     */
    private int screenshotInterval;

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

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public int getFreeCall() {
        return freeCall;
    }

    public void setFreeCall(int freeCall) {
        this.freeCall = freeCall;
    }

    public int getScreenshotInterval() {
        return screenshotInterval;
    }

    public void setScreenshotInterval(int screenshotInterval) {
        this.screenshotInterval = screenshotInterval;
    }
}
