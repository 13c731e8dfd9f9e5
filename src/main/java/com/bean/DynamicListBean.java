/*
 * One moment in a feed: the poster's id, name, photo, sex, age, city and last-online text; the
 * moment's text, photo and video addresses; a creation time; and counters and flags for views,
 * comments, likes and four pronounce kinds. Every value sits in a private field behind a plain
 * getter and setter, with no derived values or checks. Implementing Serializable lets instances
 * pass through Java object serialization, and because all fields are primitives or Strings, no
 * nested type needs to be serializable too.
 */
package com.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM computes one from the class shape; adding or
 * removing a field then stops older serialized forms from loading.
 */
public class DynamicListBean implements Serializable {

    /**
     * id and memberId are separate ints, each 0 until set.
     */
    private int id;
    private int memberId;
    private String nickname;
    private String photo;
    /**
     * sex is an int with no values fixed by this class; like age, it reads 0 until set.
     */
    private int sex;
    private int age;
    private String city;
    /**
     * The last-online time is held as ready text rather than a timestamp, so this class does no
     * formatting.
     */
    private String lastOnLineTimeDesc;
    private String content;
    /**
     * Although named photoUrlList, this is a single String, not a List; any splitting into
     * separate addresses happens outside this class.
     */
    private String photoUrlList;
    /**
     * videoPhotoUrl and videoUrl are independent strings; nothing here requires one when the other
     * is set.
     */
    private String videoPhotoUrl;
    private String videoUrl;
    private long createTime;
    /**
     * isVerify, like isLike and isPronounce below, is an int flag, not a boolean, and reads 0 when
     * unset.
     */
    private int isVerify;
    /**
     * The totals are stored counts and are never computed here; changing isLike does not change
     * likeTotal unless a caller also calls setLikeTotal.
     */
    private int browseTotal;
    private int commentTotal;
    private int likeTotal;
    private int isLike;
    /**
     * isPronounce is kept apart from the four pronounce totals below, and nothing here keeps it
     * consistent with them.
     */
    private int isPronounce;
    /**
     * Each of the four pronounce totals is a separate int that reads 0 until set; no field sums
     * them.
     */
    private int pronounceGaolengTotal;
    private int pronounceHaoyeTotal;
    private int pronounceKuxiaoTotal;
    private int pronounceLikeTotal;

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

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getLastOnLineTimeDesc() {
        return lastOnLineTimeDesc;
    }

    public void setLastOnLineTimeDesc(String lastOnLineTimeDesc) {
        this.lastOnLineTimeDesc = lastOnLineTimeDesc;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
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

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public int getIsVerify() {
        return isVerify;
    }

    public void setIsVerify(int isVerify) {
        this.isVerify = isVerify;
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

    public void setLikeTotal(int likeTotal) {
        this.likeTotal = likeTotal;
    }

    public int getIsLike() {
        return isLike;
    }

    public void setIsLike(int isLike) {
        this.isLike = isLike;
    }

    public int getIsPronounce() {
        return isPronounce;
    }

    public void setIsPronounce(int isPronounce) {
        this.isPronounce = isPronounce;
    }

    public int getPronounceGaolengTotal() {
        return pronounceGaolengTotal;
    }

    public void setPronounceGaolengTotal(int pronounceGaolengTotal) {
        this.pronounceGaolengTotal = pronounceGaolengTotal;
    }

    public int getPronounceHaoyeTotal() {
        return pronounceHaoyeTotal;
    }

    public void setPronounceHaoyeTotal(int pronounceHaoyeTotal) {
        this.pronounceHaoyeTotal = pronounceHaoyeTotal;
    }

    public int getPronounceKuxiaoTotal() {
        return pronounceKuxiaoTotal;
    }

    public void setPronounceKuxiaoTotal(int pronounceKuxiaoTotal) {
        this.pronounceKuxiaoTotal = pronounceKuxiaoTotal;
    }

    public int getPronounceLikeTotal() {
        return pronounceLikeTotal;
    }

    public void setPronounceLikeTotal(int pronounceLikeTotal) {
        this.pronounceLikeTotal = pronounceLikeTotal;
    }
}
