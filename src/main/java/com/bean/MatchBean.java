/*
 * One match result: an anchor id, nickname, photo, age and city, a match degree, an int type and
 * an imType string.
 */
package com.bean;

public class MatchBean {

    /**
     * Reads 0 until set.
     */
    private int anchorId;
    private String nickname;
    private String photo;
    private int age;
    private String city;
    /**
     * An int with no range enforced here; it reads 0 when unset.
     */
    private int matchDegree;
    /**
     * type is an int while imType is a String; they are separate fields, and nothing keeps them
     * consistent.
     */
    private int type;
    private String imType;

    public int getAnchorId() {
        return anchorId;
    }

    public void setAnchorId(int anchorId) {
        this.anchorId = anchorId;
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

    public int getMatchDegree() {
        return matchDegree;
    }

    public void setMatchDegree(int matchDegree) {
        this.matchDegree = matchDegree;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getImType() {
        return imType;
    }

    public void setImType(String imType) {
        this.imType = imType;
    }
}
