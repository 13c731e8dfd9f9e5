/*
 * A member's id, nickname and photo plus four int status fields, each behind a plain getter and
 * setter.
 */
package com.bean;

public class MemberInfo {

    private int memberId;
    private String nickname;
    private String photo;
    /**
     * status and onlineStatus are separate ints; the class fixes no values for either, and both
     * read 0 when unset.
     */
    private int status;
    private int onlineStatus;
    /**
     * authenticate and idAuthenticate are int flags, not booleans, and each is set independently
     * of the other.
     */
    private int authenticate;
    private int idAuthenticate;

    public int getMemberId() {
        return memberId;
    }

    public void setMemberId(int memberId) {
        this.memberId = memberId;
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

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getOnlineStatus() {
        return onlineStatus;
    }

    public void setOnlineStatus(int onlineStatus) {
        this.onlineStatus = onlineStatus;
    }

    public int getAuthenticate() {
        return authenticate;
    }

    public void setAuthenticate(int authenticate) {
        this.authenticate = authenticate;
    }

    public int getIdAuthenticate() {
        return idAuthenticate;
    }

    public void setIdAuthenticate(int idAuthenticate) {
        this.idAuthenticate = idAuthenticate;
    }
}
