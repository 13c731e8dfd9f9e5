/*
 * Mutable holder for two strings, channelId and uId, each stored and returned unchanged by its own
 * getter and setter.
 */
package com.bean;

public class OpenInstallBean {

    private String channelId;
    private String uId;

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getuId() {
        return uId;
    }

    public void setuId(String uId) {
        this.uId = uId;
    }
}
