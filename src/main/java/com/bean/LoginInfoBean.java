/*
 * Holds a logged-in account's session and profile data: ids and tokens, status and profile text,
 * time strings, and three int fields. It implements Serializable and exposes plain getters and
 * setters. Its toString lists every field in declaration order.
 */
package com.bean;

import java.io.Serializable;

/**
 * With no declared serialVersionUID, the stream id is derived from the fields and methods.
 * Changing them breaks reading instances serialized before the change.
 */
public class LoginInfoBean implements Serializable {


    /**
     * A compile-time int constant. Code using it gets the value 1 inlined, so changing it requires
     * recompiling that code.
     */
    public static final int REGISTER = 1;


    /**
     * Values such as id, status, sex, isVip and guildId are held as strings. They are compared by
     * equals and are null when absent.
     */
    private String id;
    private String type;
    private String token;
    private String sig;
    private String videoSig;
    private String status;
    private String nickname;
    /**
     * nickname and nicknameWomen are independent fields, and nothing in this class chooses between
     * them by sex.
     */
    private String nicknameWomen;
    private String sex;
    private String isVip;
    private String photo;
    private String mobile;
    private String guildId;
    /**
     * openTime, dueTime and birthday are text, so any date logic must parse them first.
     */
    private String openTime;
    private String dueTime;
    /**
     * wealth is a string, so comparing it numerically needs parsing.
     */
    private String wealth;
    private String birthday;
    /**
     * todayRegister, authenticate and ticket are ints and read 0 when never set.
     */
    private int todayRegister;
    private String lastLoginWay;// 上一次登录方式
    private int authenticate;// 是否认证
    private String loginMode; // 登录模式
    private int ticket;

    public String getLoginMode() {
        return loginMode;
    }

    public void setLoginMode(String loginMode) {
        this.loginMode = loginMode;
    }

    public int getAuthenticate() {
        return authenticate;
    }

    public void setAuthenticate(int authenticate) {
        this.authenticate = authenticate;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getSig() {
        return sig;
    }

    public void setSig(String sig) {
        this.sig = sig;
    }

    public String getVideoSig() {
        return videoSig;
    }

    public void setVideoSig(String videoSig) {
        this.videoSig = videoSig;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getNicknameWomen() {
        return nicknameWomen;
    }

    public void setNicknameWomen(String nicknameWomen) {
        this.nicknameWomen = nicknameWomen;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getIsVip() {
        return isVip;
    }

    public void setIsVip(String isVip) {
        this.isVip = isVip;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getGuildId() {
        return guildId;
    }

    public void setGuildId(String guildId) {
        this.guildId = guildId;
    }

    public String getOpenTime() {
        return openTime;
    }

    public void setOpenTime(String openTime) {
        this.openTime = openTime;
    }

    public String getDueTime() {
        return dueTime;
    }

    public void setDueTime(String dueTime) {
        this.dueTime = dueTime;
    }

    public String getWealth() {
        return wealth;
    }

    public void setWealth(String wealth) {
        this.wealth = wealth;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public int getTodayRegister() {
        return todayRegister;
    }

    public void setTodayRegister(int todayRegister) {
        this.todayRegister = todayRegister;
    }

    public String getLastLoginWay() {
        return lastLoginWay;
    }

    public void setLastLoginWay(String lastLoginWay) {
        this.lastLoginWay = lastLoginWay;
    }

    public int getTicket() {
        return ticket;
    }

    public void setTicket(int ticket) {
        this.ticket = ticket;
    }

    @Override
    public String toString() {
        // Concatenates all 22 fields, with strings in single quotes and ints bare. A null nickname
        // prints nickname='null', and an unset ticket prints ticket=0. A field added later appears
        // only if it is added here.
        return "LoginInfoBean{" +
                "id='" + id + '\'' +
                ", type='" + type + '\'' +
                ", token='" + token + '\'' +
                ", sig='" + sig + '\'' +
                ", videoSig='" + videoSig + '\'' +
                ", status='" + status + '\'' +
                ", nickname='" + nickname + '\'' +
                ", nicknameWomen='" + nicknameWomen + '\'' +
                ", sex='" + sex + '\'' +
                ", isVip='" + isVip + '\'' +
                ", photo='" + photo + '\'' +
                ", mobile='" + mobile + '\'' +
                ", guildId='" + guildId + '\'' +
                ", openTime='" + openTime + '\'' +
                ", dueTime='" + dueTime + '\'' +
                ", wealth='" + wealth + '\'' +
                ", birthday='" + birthday + '\'' +
                ", todayRegister=" + todayRegister +
                ", lastLoginWay='" + lastLoginWay + '\'' +
                ", authenticate=" + authenticate +
                ", loginMode='" + loginMode + '\'' +
                ", ticket=" + ticket +
                '}';
    }
}
