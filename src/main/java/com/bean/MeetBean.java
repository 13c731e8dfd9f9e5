/*
 * Holds only a photo string and a city string, each null until set.
 */
package com.bean;

public class MeetBean {

    private String photo;
    private String city;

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
}
