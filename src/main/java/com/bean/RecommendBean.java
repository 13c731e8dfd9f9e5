/*
 * Mutable record of one member entry: an int member id, nickname, photo and sex strings, and int
 * age and status. Setters store values as given, with no range or null checks.
 */
package com.bean;

public class RecommendBean {

    private int memberId;
    private String nickname;
    private String photo;
    private String sex;
    private int age;
    /**
     * A primitive int, so a status that was never set reads 0 and looks the same as a real 0.
     */
    private int status;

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

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
