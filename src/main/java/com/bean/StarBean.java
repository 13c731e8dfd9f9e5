/*
 * Holds an int likeMemberId and four strings for nickname, photo, photo list and video photo. Each
 * field is stored and returned unchanged by plain accessors.
 */
package com.bean;

public class StarBean {

    private int likeMemberId;
    private String nickname;
    private String photo;
    /**
     * Despite the name, this is a single String and not a List, so any splitting into several
     * entries is left to callers.
     */
    private String photoUrlList;
    private String videoPhotoUrl;

    public int getLikeMemberId() {
        return likeMemberId;
    }

    public void setLikeMemberId(int likeMemberId) {
        this.likeMemberId = likeMemberId;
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

    public String getPhotoUrlList() {
        return photoUrlList;
    }

    public void setPhotoUrlList(String photoUrlList) {
        this.photoUrlList = photoUrlList;
    }

    public String getVideoPhotoUrl() {
        return videoPhotoUrl;
    }

    public void setVideoPhotoUrl(String videoPhotoUrl) {
        this.videoPhotoUrl = videoPhotoUrl;
    }
}
