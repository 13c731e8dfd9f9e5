/*
 * Holds one voice entry's photo, duration, status and creation time as plain fields, read and
 * written only through matching getters and setters. Nothing checks or converts the values, so
 * duration and status keep whatever units and codes the caller stores.
 */
package com.bean;

public class VoiceBean {

    private String photo;
    private int duration;
    private int status;
    private String createTime;

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
