/*
 * One blacklisted entry: an integer member id plus the nickname and photo shown for it.
 */
package com.bean;

public class BlacklistBean {

    /**
     * Reads 0 when never set; the class does not reject that value.
     */
    private int blackMemberId;
    private String nickname;
    private String photo;

    public int getBlackMemberId() {
        return blackMemberId;
    }

    public void setBlackMemberId(int blackMemberId) {
        this.blackMemberId = blackMemberId;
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
}
