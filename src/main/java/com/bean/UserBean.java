/*
 * Holds one member's id, nickname, photo, city, an int favorite value, two greeting strings and a
 * select flag. Each field is read and written only through plain accessors.
 */
package com.bean;

public class UserBean {

    private int memberId;
    private String nickname;
    private String photo;
    private String city;
    /**
     * An int, not a boolean, so callers test numeric values.
     */
    private int isFavorite;
    private String sayHelloType;
    private String sayHelloContent;
    /**
     * Starts false; because it is a boolean, its getter is isSelect rather than getSelect.
     */
    private boolean select;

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

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public int getIsFavorite() {
        return isFavorite;
    }

    public void setIsFavorite(int isFavorite) {
        this.isFavorite = isFavorite;
    }

    public String getSayHelloType() {
        return sayHelloType;
    }

    public void setSayHelloType(String sayHelloType) {
        this.sayHelloType = sayHelloType;
    }

    public String getSayHelloContent() {
        return sayHelloContent;
    }

    public void setSayHelloContent(String sayHelloContent) {
        this.sayHelloContent = sayHelloContent;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
