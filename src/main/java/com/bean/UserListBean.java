/*
 * Holds one member entry for list display: int id, age, height and status, strings for nickname,
 * photo, sex, constellation and city, and a long createTime. Plain accessors store and return
 * values as given.
 */
package com.bean;

public class UserListBean {

    private int memberId;
    private String nickname;
    private String photo;
    /**
     * sex is a String here, so it is compared as text, not as a number.
     */
    private String sex;
    private int age;
    private int height;
    private String constellation;
    private String city;
    private int status;
    /**
     * A long that reads 0 when never set.
     */
    private long createTime;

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

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public String getConstellation() {
        return constellation;
    }

    public void setConstellation(String constellation) {
        this.constellation = constellation;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }
}
