/*
 * Mutable record of one video entry: ids for the video and its member, display strings, and int
 * counters for browses, comments and likes. It also holds int isLike and isFavorite values and an
 * int status. Every value passes through a plain getter or setter, and no field is derived from
 * another.
 */
package com.bean;

public class TiktokVideoBean {

    private int id;
    private int memberId;
    private String nickname;
    private String photo;
    /**
     * A primitive int, so an unset status reads 0.
     */
    private int status;
    private String videoPath;
    private String describe;
    private String city;
    private String location;
    /**
     * The three counters are plain ints with no bounds; setters accept any value, including
     * negatives.
     */
    private int browseTotal;
    private int commentTotal;
    private int likeTotal;
    /**
     * isLike and isFavorite are ints, not booleans, so callers compare numbers and not true or
     * false.
     */
    private int isLike;
    private int isFavorite;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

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

    public String getVideoPath() {
        return videoPath;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public int getBrowseTotal() {
        return browseTotal;
    }

    public void setBrowseTotal(int browseTotal) {
        this.browseTotal = browseTotal;
    }

    public int getCommentTotal() {
        return commentTotal;
    }

    public void setCommentTotal(int commentTotal) {
        this.commentTotal = commentTotal;
    }

    public int getLikeTotal() {
        return likeTotal;
    }

    /**
     * Stores the count as given; nothing ties it to isLike, so changing one does not update the
     * other.
     */
    public void setLikeTotal(int likeTotal) {
        this.likeTotal = likeTotal;
    }

    public int getIsLike() {
        return isLike;
    }

    public void setIsLike(int isLike) {
        this.isLike = isLike;
    }

    public int getIsFavorite() {
        return isFavorite;
    }

    public void setIsFavorite(int isFavorite) {
        this.isFavorite = isFavorite;
    }
}
